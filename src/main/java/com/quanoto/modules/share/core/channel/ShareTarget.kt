/*
 * Contract that every share channel implements, such as WeixinShare.
 */
package com.quanoto.modules.share.core.channel

import android.content.Context
import com.quanoto.modules.share.core.model.ShareMeta

interface ShareTarget {
    fun share(context: Context, meta: ShareMeta?, friendShare: Boolean)
}
