/*
 * Bundles paste text with a mutable list of goods images, both empty by default.
 */
package shop.goodsimage

data class SaveImgsContext(
    @JvmField var pasteText: String = "",
    @JvmField var goodsImgs: MutableList<GoodsDetailImg> = mutableListOf()
)
