/*
 * Same shape as SaveImgsContext: paste text and a mutable goods image list, both empty by default.
 */
package shop.goodsimage

data class SelectImgsContext(
    @JvmField var pasteText: String = "",
    @JvmField var goodsImgs: MutableList<GoodsDetailImg> = mutableListOf()
)
