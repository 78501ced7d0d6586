/*
 * Wraps one HTML tip string as an adapter row for ShareTipHolder.
 */
package com.quanoto.modules.share.newarch.window

import com.quanoto.modules.brick.adapter.model.AdapterModel
import java.io.Serializable

data class ShareCommissionTip(
    var htmlText: String? = ""
) : AdapterModel, Serializable
