package shop.goodsimage

/**
 * Pairs pasted text with a mutable image list. Both default to empty.
 */
data class SaveImgsContext(
    var pasteText: String = "",
    var goodsImgs: MutableList<GoodsDetailImg> = mutableListOf()
)
