/*
 * Declares UI switch lookups, each returning an Int, plus a check on whether a given activity is
 * in the splash UI.
 */
package com.allania.base.service.config

import android.app.Activity

import com.quanoto.base.service.IService

interface YiupinConfigService : IService {

    /**
     * 首页UI开关
     */
    fun getHomeUISwitchStatus(): Int

    /**
     * 购物车UI开关
     */
    fun getCartUISwitchStatus(): Int

    /**
     * 搜索页列表结构开关
     */
    fun getSearchListSwitchStatus(): Int

    /**
     * 搜索栏样式开关
     */
    fun getSearchBarSwitchStatus(): Int

    /**
     * 搜索导航栏开关
     */
    fun getSearchNavSwitchStatus(): Int

    /**
     * 商品详情价格开关
     */
    fun getGoodsDetailSwitchStatus(): Int
    fun isInSplashUI(activity: Activity): Boolean

}
