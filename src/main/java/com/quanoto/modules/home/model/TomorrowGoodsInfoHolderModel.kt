/*
 * Goods row for the list's tomorrow preview, using view type 201 and spmC "mryg-goods".
 */
package com.quanoto.modules.home.model

/**
 * 首页榜单中的明日预告
 */
class TomorrowGoodsInfoHolderModel : BaseGoodsInfoHolderModel() {
    override fun getViewType(): Int {
        return 201
    }

    override fun getSpmC(): String {
        return "mryg-goods"
    }
}
