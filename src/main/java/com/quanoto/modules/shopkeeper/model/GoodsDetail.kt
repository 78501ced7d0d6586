/*
 * Holds one goods record decoded by fastjson, with brand, price, status, sales and SKU data. Each
 * JSONField name equals its property name, every field is a mutable var with a default value, and
 * the class implements NotProguard.
 */
package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. A
 * JSON object that lacks some keys still yields an instance, with empty strings, zeros, false
 * flags and a null skuList rather than an empty list, so readers must null-check skuList. Nothing
 * ties store to the stock in skuList or links the price fields to each other; they hold whatever
 * the JSON sent. Prices are Int except platformEarnPrice, which is a Double. As a data class,
 * equals, hashCode and copy cover all fields, and copy shares the same skuList instance, so a
 * change made to that list through a copy also shows in the original.
 */
data class GoodsDetail (

        // 品牌ID
        @JSONField(name = "brandId")
        var brandId:Int=0,

        // 品牌logo地址
        @JSONField(name = "brandImageUrl")
        var brandImageUrl:String ="",

        // 品牌名
        @JSONField(name = "brandName")
        var brandName: String = "",

        // 品牌国籍
        @JSONField(name = "brandNationality")
        var brandNationality: String = "",

        // 品牌简称
        @JSONField(name = "brandShortName")
        var brandShortName:String = "",

        // 是否已被删除
        @JSONField(name = "deleted")
        var deleted: Boolean = false,

        // 是否显示分销
        @JSONField(name = "distShow")
        var distShow: Boolean = false,

        // 进口国旗地址
        @JSONField(name = "flagImageUrl")
        var flagImageUrl:String ="",

        // 商品id
        @JSONField(name = "goodsId")
        var goodsId:Long=0,

        // 商品来源
        @JSONField(name = "goodsSource")
        var goodsSource:Int=0,

        // 商品状态
        @JSONField(name = "goodsStatus")
        var goodsStatus:Int=0,

        // 商品描述
        @JSONField(name = "goodsTenDesc")
        var goodsTenDesc:String="",

        @JSONField(name = "hasStore")
        var hasStore: Boolean = false,

        // 图片地址
        @JSONField(name = "imageUrl")
        var imageUrl:String="",

        // 进口类型
        @JSONField(name = "importType")
        var importType:Int=0,

        // 商品的售价
        @JSONField(name = "marketPrice")
        var marketPrice:Int=0,

        // 最大上浮赚金
        @JSONField(name = "maxPlusPrice")
        var maxPlusPrice: Int=0,

        // 在线状态
        @JSONField(name = "onlineStatus")
        var onlineStatus:Int=0,

        // 原产国
        @JSONField(name = "originCountry")
        var originCountry: String = "",

        @JSONField(name = "platformEarnPrice")
        var platformEarnPrice: Double =0.0,

        // 平台价格
        @JSONField(name = "platformPrice")
        var platformPrice:Int =0,

        // 分润
        @JSONField(name = "rakeOff")
        var rakeOff:Int=0,

        // 销售量
        @JSONField(name = "sales")
        var sales:Int=0,

        // 短标题
        @JSONField(name = "shortTitle")
        var shortTitle:String ="",

        // 是否显示
        @JSONField(name = "show")
        var show: Boolean = false,

        // sku列表
        @JSONField(name = "skuList")
        var skuList: MutableList<ShopSku>?=null,

        // sku库存总量
        @JSONField(name = "store")
        var store: Int = 0,

        // 商品子标题
        @JSONField(name = "subTitle")
        var subTitle:String ="",

        // 供应商id
        @JSONField(name = "supplierId")
        var supplierId: Long = 0,

        // 商品标题
        @JSONField(name = "title")
        var title:String =""

): NotProguard
