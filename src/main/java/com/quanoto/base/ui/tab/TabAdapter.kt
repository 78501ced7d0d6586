/*
 * Tab adapter contract: supplies the tab count, creates each tab view and switches its selected
 * look; updateView defaults to doing nothing.
 */
package com.quanoto.base.ui.tab

import android.content.Context
import android.view.View

abstract class TabAdapter {
    abstract fun getSize(): Int
    abstract fun getView(context: Context, position: Int, selected: Boolean): View?
    abstract fun setSelected(tabView: View, position: Int)
    abstract fun setUnSelected(tabView: View, position: Int)

    /**
     * 更新数据
     */
    open fun updateView(view: View, position: Int) {

    }
}
