/*
 * A page container that can also set its navigator style and page data.
 */
package com.zalmefen.yiupin.kmm.platform_apis.page

import com.zalmefen.yiupin.kmm.platform_apis.container.IContainer

interface IContext : IContainer {

    fun setNavigator(style: PageNavigatorStyle)

    fun setData(data: Any?)
}
