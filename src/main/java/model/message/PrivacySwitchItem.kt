package model.message

/**
 * val is passed as the key, which SettingItem does not keep, and the switch starts off.
 */
class PrivacySwitchItem(var `val`: String, var actionVisible: Boolean, v1: String?, var v2: String? = null) : SettingItem(`val`, false, v1, null)
