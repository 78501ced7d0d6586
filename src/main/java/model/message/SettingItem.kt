package model.message

import adapter.ItemModel

// key is accepted for callers but not stored
open class SettingItem(key: String?, var value: Boolean, var text: String?, var subText: String?) : ItemModel
