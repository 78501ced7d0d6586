/*
 * Sets the home view's header layout as the sticky decoration's item container, and leaves the
 * builder unchanged when there is no header.
 */
package com.quanoto.modules.home.view

import com.quanoto.base.ui.sticky.sticky.StickyItemDecoration

/**
 * 首页StickItemDecoration绑定Header容器
 */
class HomeStickyConfigurator(private val homeView: BaseHomeView<*>) : (StickyItemDecoration.Builder) -> Unit {
    override fun invoke(builder: StickyItemDecoration.Builder) {
        homeView.headerLayout?.let {
            builder.stickyItemContainer = it
        }
    }
}
