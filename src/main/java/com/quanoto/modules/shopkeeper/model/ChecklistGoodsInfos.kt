/*
 * Holds one goods entry of a check list, parsed from JSON by fastjson, where each JSONField name
 * equals its property. type() returns 10, the model type ShopVenuesGoodsViewHolder is bound to.
 * isShopList() decides whether that card shows the shop's prices or the platform's.
 */
package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard
import item.MsgItem

/**
 * Missing keys keep these defaults (null, 0 or ""). A status of 0 hides the card's status label.
 */
data class ChecklistGoodsInfos (
    @JSONField(name = "goodsDetail")
    var goodsDetail: GoodsDetail? = null,

    @JSONField(name = "goodsId")
    var goodsId: Long = 0,

    @JSONField(name = "goodsOnShelvesStatus")
    var goodsOnShelvesStatus: Int = 0,

    @JSONField(name = "mainGoodsStatus")
    var mainGoodsStatus: Int = 0,

    @JSONField(name = "scm")
    var scm: Any? = null,

    @JSONField(name = "shopGoodsDetail")
    var shopGoodsDetail: ShopGoodsDetail? = null,

    @JSONField(name = "shopOwnerAccount")
    var shopOwnerAccount: String = "",

    @JSONField(name = "status")
    var status: Int = 0,

    @JSONField(name = "statusForCustomer")
    var statusForCustomer: Int = 0,

    @JSONField(name = "statusForPlatform")
    var statusForPlatform: Int = 0,

    @JSONField(name = "statusForShopOwner")
    var statusForShopOwner: Int = 0
) : MsgItem, NotProguard {
    override fun type(): Int {
        return 10
    }

    /**
     * Returns true only when shopGoodsDetail is present and its shopId is non-empty; a null detail
     * or an empty shopId gives false.
     */
    fun isShopList():Boolean{

        shopGoodsDetail ?:return false
        shopGoodsDetail?.let {
            if(it.shopId.isNotEmpty()){
                return true
            }
        }
        return false
    }


}
