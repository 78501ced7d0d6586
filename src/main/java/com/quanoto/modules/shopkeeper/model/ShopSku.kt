package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

/**
 * 店铺商品SKU数据
 */
data class ShopSku(
    /**
     * goodsId 商品Id
     */
    @JSONField(name = "goodsId")
    var goodsId: Long = 0L,
    @JSONField(name = "hidden")
    var hidden: Any? = null,
    @JSONField(name = "id")
    var id: Int = 0,
    @JSONField(name = "platformPrice")
    var platformPrice: Int = 0,
    @JSONField(name = "skuId")
    var skuId: String = "",
    @JSONField(name = "version")
    var version: Any? = null
) : NotProguard
