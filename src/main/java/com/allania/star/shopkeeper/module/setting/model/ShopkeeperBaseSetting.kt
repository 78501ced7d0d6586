package com.allania.star.shopkeeper.module.setting.model

import com.quanoto.modules.brick.adapter.model.Type

/**
 * @Describe： 设置类目基类
 */
open class ShopkeeperBaseSetting(title: String, spmC: String?, val categoryItem: Boolean, val description: String?, val hint: String?) : Type
