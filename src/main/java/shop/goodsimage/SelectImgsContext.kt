package shop.goodsimage

/**
 * Same shape as SaveImgsContext. By default the text and the list are empty.
 */
data class SelectImgsContext(
    var pasteText: String = "",
    var goodsImgs: MutableList<GoodsDetailImg> = mutableListOf()
)
