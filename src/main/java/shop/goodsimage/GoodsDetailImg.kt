/*
 * One goods image: its URL, a media type that defaults to 1, and flags for QR code and Base64
 * content.
 */
package shop.goodsimage

data class GoodsDetailImg(
    @JvmField var url: String? = "",
    @JvmField var isQrCode: Boolean = false,
    @JvmField var mediaType: Int = 1,
    @JvmField var isBase64: Boolean = false
)
