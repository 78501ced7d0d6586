/*
 * Contract for a screen that supplies a SmartRefreshLayout, receives its refresh and load-more
 * callbacks, and turns pull-to-refresh, load-more and automatic load-more on or off.
 */
package com.quanoto.modules.brick.base.ui.refresh

import com.bradelor.refresh.SmartRefreshLayout
import refresh.OnLoadMoreListener
import refresh.OnRefreshListener

/**
 * 绑定对应的刷新Layout
 */
interface IRefreshBinder : OnRefreshListener, OnLoadMoreListener {

    fun bindRefreshView(): SmartRefreshLayout?

    fun enablePullToRefresh(): Boolean

    fun enableLoadMore(): Boolean

    /**
     * 加载更多时是否执行自动加载
     */
    fun enableAutoLoadMore(): Boolean
}
