/*
 * Tracks loading, empty and error flags for the home loading state; it is visible when any flag is
 * set, and reset hides it.
 */
package com.quanoto.modules.home.model

/**
 * 首页正在加载的数据类型
 */
class HomeLoadingModel(
    var loading: Boolean = false,

    var empty: Boolean = false,

    var error: Boolean = false
) : IHomeType {

    fun reset() {
        loading = false
        empty = false
        error = false
    }

    fun canShow() : Boolean {
        return loading || empty || error
    }

    override fun getViewType(): Int {
        return 2
    }

    override fun getSpanSize(): Int {
        return 2
    }
}
