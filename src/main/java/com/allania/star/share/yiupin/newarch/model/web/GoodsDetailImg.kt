/*
 * One goods detail media item: a URL with QR-code, media-type and Base64 flags.
 */
package com.allania.star.share.yiupin.newarch.model.web

data class GoodsDetailImg(var url: String? = "", var isQrCode: Boolean = false, var mediaType : Int = 1, var isBase64: Boolean = false)
