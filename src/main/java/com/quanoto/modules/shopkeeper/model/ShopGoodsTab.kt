package com.quanoto.modules.shopkeeper.model

/**
 * A tab of the shop goods list: its title and the number of goods under it.
 */
class ShopGoodsTab(var title: String, var count: Int)
