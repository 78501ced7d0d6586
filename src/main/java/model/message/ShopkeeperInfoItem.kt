package model.message

/**
 * v1 is passed as the key, boolean sets the switch and msg becomes the subtext.
 */
class ShopkeeperInfoItem(var v1: String = "", var v2: String = "", var v3: String? = null, boolean: Boolean = false, msg: String? = null) : SettingItem(v1, boolean, null, msg) {
    var image = true
}
