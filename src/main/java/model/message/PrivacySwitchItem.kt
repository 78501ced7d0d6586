package model.message

/**
 * A switch row: content is the switch state and tips the description under the title.
 */
class PrivacySwitchItem(var title: String, content: Boolean, tips: String?, key: String? = null) : SettingItem(key, content, tips, null)
