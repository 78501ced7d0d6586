/*
 * Holds the page-level settings every page model shares, such as colours, refresh switches,
 * navigation bar options and a web URL, all nullable so an unset value stays null. The class is
 * Serializable so a whole page model can be passed along, and each subclass supplies its own
 * template list.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import com.taobao.android.dinamicx.template.download.DXTemplateItem
import java.io.Serializable

/**
 * 模版基础Model
 */
abstract class BasePageModel : Serializable {
    /// 窗口的背景色
    var backgroundColor: String? = null

    /// bottom tab的背景色
    var backgroundColorBottom: String? = null

    /// top tab的背景色
    var backgroundColorTop: String? = null

    /// 下拉背景字体、loading 图的样式
    var backgroundTextStyle: String? = null

    /// 是否开启下拉刷新
    var enablePullDownRefresh: Boolean? = null

    /// 是否开启上拉刷新
    var enablePullUpRefresh: Boolean? = null

    /// 导航栏背景颜色
    var navigationBarBackgroundColor: String? = null

    /// 导航栏标题颜色
    var navigationBarTextStyle: String? = null

    /// 导航栏标题文字内容
    var navigationBarTitleText: String? = null

    /// 导航栏样式
    var navigationStyle: String? = null

    /// webview加载的url
    var webUrl: String? = null

    /**
     * Overwrites all eleven shared fields from other, nulls included, so unset values on other
     * clear values set here; fields a subclass adds are not copied.
     */
    fun baseClone(other: BasePageModel) {
        backgroundColor = other.backgroundColor
        backgroundColorBottom = other.backgroundColorBottom
        backgroundColorTop = other.backgroundColorTop
        backgroundTextStyle = other.backgroundTextStyle
        enablePullDownRefresh = other.enablePullDownRefresh
        enablePullUpRefresh = other.enablePullUpRefresh
        navigationBarBackgroundColor = other.navigationBarBackgroundColor
        navigationBarTextStyle = other.navigationBarTextStyle
        navigationBarTitleText = other.navigationBarTitleText
        navigationStyle = other.navigationStyle
        webUrl = other.webUrl
    }

    /**
     * Templates the page needs; the return type allows both null and an empty list.
     */
    abstract fun getDXTemplateList(): List<DXTemplateItem>?
}
