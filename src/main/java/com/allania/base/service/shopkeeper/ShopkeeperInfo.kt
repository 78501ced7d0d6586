package com.allania.base.service.shopkeeper

/**
 * 店铺信息
 */
data class ShopkeeperInfo(
    var name: String = "",
    var desc: String = "",
    var logo: String = "",
    var storeBg: String = "",
    var showSignage: Boolean = false
)
