/*
 * Subclass of ThemeChecklistDtos that overrides only type(), returning the constant 11.
 */
package com.quanoto.modules.shopkeeper.model

/**
 * @brief 添加精选
 */
class ShopAddCheckListModel : ThemeChecklistDtos() {
    override fun type(): Int {
        return 11
    }
}
