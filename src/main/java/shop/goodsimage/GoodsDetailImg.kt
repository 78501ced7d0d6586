package shop.goodsimage

/**
 * Holds one goods image. url may be null even though it defaults to empty.
 */
data class GoodsDetailImg(
    var url: String? = "",
    var isQrCode: Boolean = false,
    var mediaType: Int = 1,
    var isBase64: Boolean = false
)
