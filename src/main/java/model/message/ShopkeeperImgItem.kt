package model.message

/**
 * The switch starts off, msg becomes the text and v3 the subtext.
 */
class ShopkeeperImgItem(var key: String, var hint: Boolean, var v1: String, var v2: Int, msg: String? = null, v3: String? = null) : SettingItem(key, false, msg, v3) {
    var v5 = 40
}
