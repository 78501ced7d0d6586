/*
 * Bundles what the share commission panel shows: header and strategy texts, HTML tip rows bound by
 * ShareTipHolder, option rows bound by ShareOptionHolder, and plain share options, plus a softly
 * held view.
 */
package com.quanoto.modules.share.newarch.window

import android.view.View
import com.quanoto.modules.share.core.CreateData
import com.quanoto.modules.share.core.model.ShareMeta
import java.io.Serializable
import java.lang.ref.SoftReference

data class ShareCommission(
    var source: Int = 0,
    var view: SoftReference<View>? = null,
    var isValid: Boolean = false,
    var title: String? = "",
    var desc: String? = "",
    var strategy: String? = "",
    var strategyLink: String? = "",
    var tips: List<ShareCommissionTip>?,
    var dataCreator: CreateData,

    var options: List<ShareCommissionOption>?,
    var normalOptions: List<ShareMeta.ShareOption>?,
) : Serializable {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString all
     * ignore it.
     */
    var scm: String? = null
}
