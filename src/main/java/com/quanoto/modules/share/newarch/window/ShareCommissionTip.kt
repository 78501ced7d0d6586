package com.quanoto.modules.share.newarch.window

import com.quanoto.modules.brick.adapter.model.d
import java.io.Serializable

/**
 * A null or blank htmlText makes ShareTipHolder hide the tip row.
 */
data class ShareCommissionTip(
    var htmlText: String? = ""
) : d, Serializable
