/*
 * Goods id, prices, shelf state and update type carried by an updateGoods event.
 */
package com.allania.base.service.raiselayer.event

import androidx.annotation.Keep

@Keep
class UpdateGoodsModel(
    var goodsId: String = "",
    var shopPrice: Float = 0.0f,
    var shopEarnPrice: Float = 0.0f,
    // 1:上货  0:下货
    @JvmField var isOnShelf: Int = 0,
    @JvmField var updateType: Int = 0,
) {
    /**
     * ON_SHELF and OFF_SHELF are the values isOnShelf takes, and BIZ_TYPE equals the default of
     * UpdateGoods.biz.
     */
    companion object {
        const val ON_SHELF = 1
        const val OFF_SHELF = 0
        const val BIZ_TYPE = "updateGoods"
    }
}
