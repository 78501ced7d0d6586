/*
 * Connects the refresh layout to the page control. A pull-down calls onPullDownRefresh and a
 * load-more calls onReachBottom. attach must run before any callback can fire. refreshView does
 * nothing, so the page model never changes the layout.
 */
package com.quanoto.modules.brick.component.dinamicx.view

import android.view.View
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BaseDXViewComponent
import com.quanoto.base.R
import com.bradelor.refresh.SmartRefreshLayout
import app.refresh.RefreshLayout
import refresh.OnLoadMoreListener
import refresh.OnRefreshListener
import com.taobao.android.dinamicx.DinamicXEngineRouter

/**
 * Description: 视图下拉刷新组建组建.
 */
class RefreshViewComponent : BaseDXViewComponent(), OnRefreshListener, OnLoadMoreListener {

    var refreshLayout: SmartRefreshLayout? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        refreshLayout = container.findViewById(R.id.layout_refresh)
        // Lets the refresh layout take part in nested scrolling with its scrolling child.
        refreshLayout?.isNestedScrollingEnabled = true
        refreshLayout?.setOnRefreshListener(this)
        refreshLayout?.setOnLoadMoreListener(this)
        // Load more is turned off here, so onLoadMore fires only if something enables it later.
        refreshLayout?.setEnableLoadMore(false)
    }

    override fun refreshView(model: BasePageModel) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        control.onReachBottom()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        control.onPullDownRefresh()
    }

    override fun getComponentKey(): String {
        return "refresh_component"
    }
}
