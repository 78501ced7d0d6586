package com.quanoto.modules.main.model

import java.io.Serializable

/**
 * skuId is a String while id is a Long; hidden is an Int flag, default 0.
 */
data class ShopSkuList(          //商品sku信息
    var id: Long = 0, //ID
    var goodsId: Long = 0, //商品ID
    var skuId: String = "", //skuID
    var platformPrice: Long = 0, //平台价
    var version: Long = 0, //版本
    var hidden: Int = 0, //是否隐藏
) : Serializable
