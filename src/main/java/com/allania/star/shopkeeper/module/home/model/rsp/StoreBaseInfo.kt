/*
 * Carries a store's profile fields (name, codes, URLs, images, WeChat details and two flags), each
 * defaulting to an empty string or false so an object can be built when fields are absent; it is
 * Serializable so it can be serialized as part of Store.
 */
package com.allania.star.shopkeeper.module.home.model.rsp

import java.io.Serializable

data class StoreBaseInfo(
    /**
     * 店铺昵称
     */
    var nickName: String = "",
    /**
     * 店铺邀请码
     */
    var invitationCode: String = "",
    /**
     * 店铺管理地址
     */
    var storeManageUrl: String = "",
    /**
     * 店铺logo
     */
    var storeLogo: String = "",
    /**
     * 店铺背景图
     */
    var storeBackgroundImage: String = "",
    /**
     * 店铺简介
     */
    var storeDesc: String = "",
    /**
     * 店铺分享地址
     */
    var storeShareUrl: String = "",
    /**
     * 微信
     */
    var wxName: String = "",
    /**
     * 微信二维码
     */
    var wxQrCode: String = "",
    /**
     * 是否冻结
     */
    var frozen: Boolean = false,
    /**
     * 是否显示招牌
     */
    var showSignage: Boolean = false,
) : Serializable
