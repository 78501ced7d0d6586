package com.quanoto.modules.authentication.model

import java.io.Serializable

/**
 * 获得店主授权Home数据
 */
data class AuthInfoView  (
        /**
         * 获得商家信息
         */
        var authInfoVIew: ShopKeeperAuthInfo=ShopKeeperAuthInfo()
):Serializable
