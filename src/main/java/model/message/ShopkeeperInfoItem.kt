package model.message

/**
 * A text row: content is the value shown on the right, the hint stands in while it is empty.
 */
class ShopkeeperInfoItem(var title: String = "", var content: String = "", key: String? = null, var optional: Boolean = false, hint: String? = null) : SettingItem(key, false, null, hint) {
    val value: String get() = content
    var topSpacing = false
    var showDivider = true
}
