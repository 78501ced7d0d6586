/*
 * Holds one fastjson-mapped page of ShopVenuesData with its totalCount; the list defaults to null,
 * the count to 0.
 */
package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

data class ShopVenuesModel (
        @JSONField(name = "shopVenuesDataList")
        var shopVenuesDataList: List<ShopVenuesData>? = null,
        @JSONField(name = "totalCount")
        var totalCount: Int = 0
): NotProguard
