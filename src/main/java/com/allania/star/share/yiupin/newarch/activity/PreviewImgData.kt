/*
 * Item model for one preview image, with selection, QR-compose and media-type flags.
 */
package com.allania.star.share.yiupin.newarch.activity

import adapter.ItemModel

data class PreviewImgData constructor(
    var img: String? = "",
    var checked: Boolean = true,
    var isNeedLocalComposeQrCode: Boolean = false,
    var mediaType: Int = 1,
) : ItemModel {

    /**
     * Leaves checked true and mediaType 1, the primary-constructor defaults.
     */
    constructor(img: String,isNeedLocalComposeQrCode: Boolean) : this() {
        this.img = img
        this.isNeedLocalComposeQrCode = isNeedLocalComposeQrCode
    }

}
