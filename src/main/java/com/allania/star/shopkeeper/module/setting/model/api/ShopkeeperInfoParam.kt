/*
 * Describes the request for modifying store info, paired with its endpoint path; every field
 * defaults to an empty string.
 */
package com.allania.star.shopkeeper.module.setting.model.api

import java.io.Serializable

interface ShopkeeperInfoParam {
    /**
     * The fields are var, so an instance built with defaults can be filled in field by field.
     */
    data class Edit(
        var nickName: String = "",
        var storeDesc: String = "", //店铺简介
        var storeLogo: String = "", //店铺图标
        var storeBackgroundImage: String = "",  //店铺背景图
        var showSignage: String = "",   //是否展示铺友查小看板
        var wxName: String = "",    //微信号名称
        var wxQrCode: String = ""   //微信二维码
    ) : Serializable {

        companion object {
            const val path = "/api/storeInfo/modify"
        }

    }

}
