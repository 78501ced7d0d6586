/*
 * Event data whose biz field marks a successful share; @Keep keeps it from being stripped or
 * renamed.
 */
package com.allania.base.service.share.model

import androidx.annotation.Keep

@Keep
class ShareSuccessEvent {
    var biz = "shareSuccess"
}
