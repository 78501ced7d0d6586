/*
 * Maps a shop goods record from JSON using explicit fastjson field names. Every property is
 * mutable and has a default, so absent keys keep zero, false, an empty string or null.
 */
package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor that
 * deserialisers can use.
 */
data class ShopGoodsDetail(

        @JSONField(name = "deleted")
        var deleted: Boolean = false,
        @JSONField(name = "goodsId")
        var goodsId: Long = 0,
        @JSONField(name = "ifRec")
        var ifRec: Int = 0,
        @JSONField(name = "plusPrice")
        var plusPrice: Int = 0,
        @JSONField(name = "shopEarnPrice")
        var shopEarnPrice: Double = 0.0,
        @JSONField(name = "shopGoodsStatus")
        var shopGoodsStatus: Int = 0,
        @JSONField(name = "shopId")
        var shopId: String = "",
        @JSONField(name = "shopPrice")
        var shopPrice: Int = 0,
        @JSONField(name = "shopSkuList")
        var shopSkuList: MutableList<ShopSku>? = null) : NotProguard
