/*
 * Navigator options for a page, passed to IContext.setNavigator.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

class PageNavigatorStyle {

    var title: String = ""
    var backgroundColor: String = ""
    var statusBarVisible: Boolean = true
    var refreshLayoutBgColor: String = ""

}
