package model.message

/**
 * An image row: content is the image URL, shown narrow (square) or wide; tips is the description
 * and, while no image is set, the button text is shown instead.
 */
class ShopkeeperImgItem(var title: String, var narrow: Boolean, content: String, var wordEndMargin: Int, tips: String? = null, var button: String? = null) : SettingItem(null, false, tips, null) {
    val imageUrl: String = content
    val content: String? get() = button
    var imageHeight = 40
    val imageWidth: Int get() = if (narrow) imageHeight else wordEndMargin
    var showDivider = true
}
