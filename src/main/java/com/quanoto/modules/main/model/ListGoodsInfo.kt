/*
 * Serializable record of one listed goods item: owner account, id, status codes and two optional
 * detail objects.
 */
package com.quanoto.modules.main.model

import java.io.Serializable

data class ListGoodsInfo(
    var shopOwnerAccount: String = "",
    var goodsId: Long = 0,
    var goodsOnShelvesStatus: Int = 0,  //商品上架状态
    var status: Int = 0,
    var shopGoodsDetail: ShopGoodsDetail? = null,
    var goodsDetail: NewGoodsDetail? = null,
) : Serializable
