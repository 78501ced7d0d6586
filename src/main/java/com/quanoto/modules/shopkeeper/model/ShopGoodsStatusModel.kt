package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

/**
 * 店铺商品状态bean
 */
data class ShopGoodsStatusModel(
    @JSONField(name = "all")
    var all: Int = 0,
    @JSONField(name = "invalid")
    var invalid: Int = 0,
    @JSONField(name = "sold_out")
    var soldOut: Int = 0,
    @JSONField(name = "to_changed")
    var toChanged: Int = 0
) : NotProguard
