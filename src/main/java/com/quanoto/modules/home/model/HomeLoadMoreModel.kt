/*
 * Load-more footer state: visible while loading or when noMore is set, and hidden again after
 * reset.
 */
package com.quanoto.modules.home.model

/**
 * 首页加载更多的数据类型，支持重置状态
 */
class HomeLoadMoreModel(var loading: Boolean, var noMore: Boolean = false) : IHomeType {

    fun reset() {
        loading = false
        noMore = false
    }

    fun canShow(): Boolean = loading || noMore

    override fun getViewType(): Int = 3

    override fun getSpanSize(): Int = 2
}
