package com.allania.star.shopkeeper.module.setting.model

/**
 * @Describe：二维码头像设置
 */
class ShopkeeperImgSetting(val title: String, val showDivider: Boolean, val imgUrl: String, val wdithDp: Int, val heightDp: Int, spmC: String? = null, categoryItem: Boolean = false, description: String? = null, hint: String? = null) : ShopkeeperBaseSetting(title, spmC, categoryItem, description, hint) {}
