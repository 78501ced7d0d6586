/*
 * Drives paging and the floating footer from the home list's scroll state. When scrolling settles
 * on the last item and more data exists, it starts one load-more. Dragging hides the footer and
 * settling shows it again.
 */
package com.quanoto.modules.home.view

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 首页列表滚动事件监听
 */
class HomeScrollListener(private val homeView: BaseHomeView<*>) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (homeView.hasMore) {
            //触发加载更多
            val loadMore = recyclerView.layoutManager as LinearLayoutManager?
            val layoutManager = recyclerView.adapter
            val totalItemCount = layoutManager?.itemCount
            val lastVisibleItem = loadMore?.findLastVisibleItemPosition()

            val visible = recyclerView.childCount
            val complete = newState == RecyclerView.SCROLL_STATE_IDLE
            if (totalItemCount != null && lastVisibleItem != null) {
                // This fires only when the list is idle, the last adapter item is visible and no
                // load is pending. With 20 items, a last visible position of 19 passes.
                if (complete && lastVisibleItem >= totalItemCount - 1 && visible > 0 && !homeView.loadMoreModel.loading) {
                    //触发加载更多
                    homeView.onLoadMore()
                    // The flag is set after onLoadMore, so later idle events skip this block until
                    // the flag is cleared. updateList then redraws the list with the new state.
                    homeView.loadMoreModel.loading = true
                    homeView.updateList()
                }
            }
        }

        //悬浮按钮以及动画
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                //停止滑动时显示
                homeView.footerView?.apply {
                    // Checking the running animation keeps repeated idle events from restarting
                    // the same show animation.
                    if (visibility == View.VISIBLE && animation != homeView.showAnimation) {
                        animation?.cancel()
                        clearAnimation()
                        startAnimation(homeView.showAnimation)
                    }
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                //滑动时隐藏
                homeView.footerView?.apply {
                    if (visibility == View.VISIBLE && animation != homeView.hideAnimation) {
                        animation?.cancel()
                        clearAnimation()
                        startAnimation(homeView.hideAnimation)
                    }
                }
            }
        }
    }
}
