/*
 * Goods row with view type 301 and spmC "zhfq-goods", adding no fields of its own.
 */
package com.quanoto.modules.home.model

class YesterdayGoodsInfoHolderModel : BaseGoodsInfoHolderModel() {
    override fun getViewType(): Int {
        return 301
    }

    override fun getSpmC(): String {
        return "zhfq-goods"
    }
}
