/*
 * Gives each grid cell its span from the home adapter's data model. Positions outside the data
 * list get 2, and 1 is used while no adapter exists.
 */
package com.quanoto.modules.home.view

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 首页自定义列占比
 */
class HomeSpanSizeLookup (private val homeView: BaseHomeView<*>) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = homeView.adapter
        if (adapter != null) {
            return if (position >= 0 && position < adapter.dataList.size) {
                adapter.dataList[position].getSpanSize()
            } else {
                2
            }
        }
        return 1
    }
}
