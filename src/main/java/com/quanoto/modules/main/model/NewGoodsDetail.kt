/*
 * Holds one goods record as mutable data: titles, origin, brand, supplier, prices, sales, status
 * flags and optional SKU entries. Every property has a default, so an instance can be built empty
 * and filled in later.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

/**
 * Generated equals and copy include skuList, which defaults to null, so readers must check for it.
 */
data class NewGoodsDetail(
        var goodsId: Long = 0,
        var title: String = "",
        var subTitle: String = "",
        var shortTitle: String = "",
        var importType: Int = 0,
        var originCountry: String = "",
        var flagImageUrl: String = "",
        var brandId: Long = 0,
        var brandName: String = "",
        var brandShortName: String = "",
        var brandNationality: String = "",
        var supplierId: Long = 0,
        var brandImageUrl: String = "",
        var imageUrl: String = "",
        var marketPrice: Float = 0f,
        var sales: Long = 0,
        var platformPrice: Float = 0f,
        var rakeOff: Float = 0f,
        var platformEarnPrice: Float = 0f,
        var hasStore: Boolean = false,
        var distShow: Boolean = false,
        var onlineStatus: Int = 0,
        var show: Boolean = false,
        var deleted: Boolean = false,
        var maxPlusPrice: Float = 0f,
        var skuList: List<NewSkuModel>? = null
) : Serializable {
}
