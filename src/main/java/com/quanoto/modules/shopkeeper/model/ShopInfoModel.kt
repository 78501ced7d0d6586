package com.quanoto.modules.shopkeeper.model

import com.alibaba.fastjson.annotation.JSONField
import com.quanoto.annotation.NotProguard

/**
 * 店主信息Bean类
 */
data class ShopInfoModel(
    @JSONField(name = "account")
    var account: String = "",
    @JSONField(name = "certificationInfo")
    var certificationInfo: Any? = null,
    @JSONField(name = "defaultShopBackgroundImage")
    var defaultShopBackgroundImage: String = "",
    @JSONField(name = "invalidStatus")
    var invalidStatus: Int = 0,
    @JSONField(name = "nickname")
    var nickname: String = "",
    @JSONField(name = "portrait")
    var portrait: String = "",
    @JSONField(name = "shopBackgroundImage")
    var shopBackgroundImage: String = "",
    @JSONField(name = "shopIntro")
    var shopIntro: String = "",
    @JSONField(name = "shopLogo")
    var shopLogo: String = "",
    @JSONField(name = "shopName")
    var shopName: String = "",
    @JSONField(name = "shopOwnerType")
    var shopOwnerType: Int = 0,
    /**
     * showSignage 店铺标签展示开关
     */
    @JSONField(name = "showSignage")
    var showSignage: Boolean = false,
    @JSONField(name = "wxName")
    var wxName: Any? = null,
    @JSONField(name = "wxQrCode")
    var wxQrCode: Any? = null
) : NotProguard
