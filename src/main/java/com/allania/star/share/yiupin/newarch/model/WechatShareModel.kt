/*
 * Holds the image Uris and an optional video Uri for a WeChat share.
 */
package com.allania.star.share.yiupin.newarch.model

import android.net.Uri

data class WechatShareModel(
    var imageUris:ArrayList<Uri>? = null,
    var videoUri:Uri? = null
)
