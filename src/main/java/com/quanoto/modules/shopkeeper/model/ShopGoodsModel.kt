/*
 * Holds one goods entry for a shop, filled from JSON by fastjson, whose annotations map each key
 * to the same-named property. Every property has a default, so the class also gets a no-argument
 * constructor for the parser to use. Equality and hashing rely only on goodsId.
 */
package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard
import item.MsgItem

/**
 * The explicit equals and hashCode replace the data-class versions, but copy, toString and
 * componentN still use every property.
 */
data class ShopGoodsModel(

    @JSONField(name = "brandId")
    var brandId: Int = 0,
    @JSONField(name = "brandImageUrl")
    var brandImageUrl: String = "",
    @JSONField(name = "brandName")
    var brandName: String = "",
    @JSONField(name = "brandNationality")
    var brandNationality: String = "",
    @JSONField(name = "crossBorderDesc")
    var crossBorderDesc: String = "",
    @JSONField(name = "deleted")
    var deleted: Boolean = false,
    @JSONField(name = "distShow")
    var distShow: Boolean = false,
    @JSONField(name = "earn")
    var earn: Double = 0.0,
    @JSONField(name = "earnPriceSuffix")
    var earnPriceSuffix: Any? = null,
    @JSONField(name = "flagImageUrl")
    var flagImageUrl: String = "",
    @JSONField(name = "goodsId")
    var goodsId: Long = 0,
    @JSONField(name = "handPrice")
    var handPrice: Int = 0,
    @JSONField(name = "hasStore")
    var hasStore: Boolean = false,
    @JSONField(name = "ifRec")
    var ifRec: Any? = null,
    @JSONField(name = "importType")
    var importType: Int = 0,
    @JSONField(name = "mainPic")
    var mainPic: String = "",
    @JSONField(name = "mainPics")
    var mainPics: List<String>? = null,
    @JSONField(name = "marketPrice")
    var marketPrice: Int = 0,
    @JSONField(name = "maxPlusPrice")
    var maxPlusPrice: Double = 0.0,
    @JSONField(name = "onlineStatus")
    var onlineStatus: Int = 0,
    @JSONField(name = "platformEarnPrice")
    var platformEarnPrice: Double = 0.0,
    @JSONField(name = "platformPrice")
    var platformPrice: Double = 0.0,
    @JSONField(name = "promotionTags")
    var promotionTags: Any? = null,
    @JSONField(name = "sales")
    var sales: Any? = null,
    @JSONField(name = "shareDesc")
    var shareDesc: String = "",
    @JSONField(name = "shopEarnPrice")
    var shopEarnPrice: Double = 0.0,
    @JSONField(name = "shopGoodsStatus")
    var shopGoodsStatus: Int = 0,
    @JSONField(name = "shopPrice")
    var shopPrice: Double = 0.0,
    @JSONField(name = "shortTitle")
    var shortTitle: String = "",
    @JSONField(name = "status")
    var status: Int = 0,
    @JSONField(name = "subTitle")
    var subTitle: String = "",
    @JSONField(name = "taxRate")
    var taxRate: Double = 0.0,
    @JSONField(name = "tenDesc")
    var tenDesc: String = "",
    @JSONField(name = "title")
    var title: String = "",
    @JSONField(name = "batchEdit")
    var batchEdit: Boolean = false,
    @JSONField(name = "selected")
    var selected: Boolean = false

) : MsgItem, NotProguard {
    override fun type(): Int {
        // The same constant is returned no matter what the fields hold.
        return 2
    }

    // Two models are the same goods when their goodsId matches.
    override fun equals(other: Any?): Boolean {
        // Since a data class is final, the check only matches ShopGoodsModel itself; for example,
        // two models with goodsId 5 but different titles or prices compare equal.
        if (other is ShopGoodsModel && other.goodsId == goodsId) {
            return true
        }
        // This falls back to Any.equals, which is reference identity, so null, other types and
        // models with a different goodsId are unequal unless they are the same instance.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Equal goodsId gives equal hashes, which matches equals; changing goodsId while the model
        // sits in a hash set or map makes it unreachable there.
        return goodsId.hashCode()
    }
}
