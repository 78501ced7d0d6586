/*
 * Serializable holder of a channel name, share type and image URL.
 */
package com.quanoto.modules.share.core.model

import java.io.Serializable

data class ShareChannel(
    var shareChannel: String? = null,
    var shareType: Int = 0,
    var imageUrl: String? = null
) : Serializable
