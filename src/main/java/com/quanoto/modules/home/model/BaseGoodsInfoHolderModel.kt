/*
 * Abstract goods-item model that fixes span size at 2; subclasses supply getSpmC.
 */
package com.quanoto.modules.home.model

abstract class BaseGoodsInfoHolderModel : GoodsInfoModel(), IHomeType {

    override fun getSpanSize(): Int {
        return 2
    }

    abstract fun getSpmC(): String
}
