package com.quanoto.modules.main.model

import java.io.Serializable

/**
 * Prices here are Float, unlike the Long platformPrice on each SKU; shopSkuList may be null.
 */
data class ShopGoodsDetail(      //店铺商品信息
    var shopId: String = "", //店铺ID
    var goodsId: Long = 0, //商品ID
    var shopGoodsStatus: Int = 0, //商品状态
    var deleted: Boolean = false, //商品是否删除
    var ifRec: Int = 0, //商品是否推荐
    var shopPrice: Float = 0f, //商品价格
    var plusPrice: Float = 0f, //plus价格
    var shopSkuList: MutableList<ShopSkuList>? = null, //商品sku列表
) : Serializable
