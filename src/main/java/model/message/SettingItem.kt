package model.message

import adapter.ItemModel

/**
 * A row of a settings list: the key goes with the row's action for click tracking, checked is a
 * switch state and description the line under the title.
 */
open class SettingItem(val key: String?, var checked: Boolean, var description: String?, var hint: String?) : ItemModel
