/*
 * Turns a ShareMeta.ShareOption into an AdapterModel row that ShareOptionHolder binds, adding a
 * type code beside the icon, title and target.
 */
package com.quanoto.modules.share.newarch.window

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.quanoto.modules.share.core.model.ShareMeta
import java.io.Serializable

class ShareCommissionOption(
    var type: Int = 0,
    iconResId: Int,
    title: String? = "",
    target: Int
) : ShareMeta.ShareOption(iconResId, title, target), AdapterModel, Serializable {

}
