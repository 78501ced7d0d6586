/*
 * A setting row holding a title and a switch state, passing the remaining fields up to
 * ShopkeeperBaseSetting.
 */
package com.allania.star.shopkeeper.module.setting.model

class ShopkeeperDisplaySetting(val title: String, val switchOpen: Boolean, description: String, val spmC: String? = null, categoryItem: Boolean = false, hint: String? = null) : ShopkeeperBaseSetting(title, spmC, categoryItem, description, hint){
}
