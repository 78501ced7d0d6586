package com.allania.star.shopkeeper.module.setting.model

/**
 * @Describe： 预览类目
 */
class ShopkeeperPreviewSetting protected constructor() : ShopkeeperBaseSetting("", null, false,null, null ) {

}
