/*
 * A subclassable setting row with a title, text content and divider flag, where every argument
 * except showDivider has a default.
 */
package com.allania.star.shopkeeper.module.setting.model

open class ShopkeeperInfoSetting(
    val title: String = "",
    val showDivider: Boolean,
    val content: String = "",
    val spmC: String? = null,
    categoryItem: Boolean = false,
    description: String? = null,
    hint: String? = null,
) : ShopkeeperBaseSetting(title, spmC, categoryItem, description, hint) {
}
