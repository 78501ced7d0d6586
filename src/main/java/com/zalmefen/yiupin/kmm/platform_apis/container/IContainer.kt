/*
 * Operations a hosting page container offers: pull-to-refresh and load-more control, loading,
 * no-network and no-more-data states, a background colour, and rendering a view to an image
 * object.
 */
package com.zalmefen.yiupin.kmm.platform_apis.container

interface IContainer {

    fun setOnReloading(listener: () -> Unit)

    fun setBackgroundColor(color: String)

    fun enableRefresh(enable: Boolean)

    fun enableLoadMore(enable: Boolean)

    fun stopLoadMore()

    fun endLoading()

    fun showNoNetwork()

    fun showNoMoreData()

    fun showLoading(show: Boolean, title: String? = null)

    fun createViewImage(viewId: String, margins: FloatArray?): Any?

}
