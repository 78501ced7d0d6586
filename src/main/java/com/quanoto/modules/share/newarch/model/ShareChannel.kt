/*
 * Mutable, serializable per-channel share setting: channel name, integer share type and optional
 * image URL.
 */
package com.quanoto.modules.share.newarch.model

import java.io.Serializable

data class ShareChannel(
        var shareChannel: String? = null,
        var shareType: Int = 0,
        var imageUrl: String? = null // 图片
) : Serializable
