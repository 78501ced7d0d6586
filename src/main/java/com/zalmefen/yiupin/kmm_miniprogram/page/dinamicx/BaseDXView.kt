/*
 * Builds a page view from a layout resource and a list of components, then forwards page-wide
 * calls to them. attach inflates the layout, attaches each component and registers it by key, and
 * refreshView, onDestroy and findComponent all work from that registry. Before attach, getView
 * returns a blank View and the other calls find no components.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.collection.ArrayMap
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IView
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BaseDXViewComponent
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.IViewComponent
import com.taobao.android.dinamicx.DinamicXEngineRouter

/**
 * 动态View 基础类
 */
abstract class BaseDXView<M : BasePageModel> : IView<M> {

    var contentLayout: View? = null

    /**
     * Keyed by getComponentKey(), so a component with a duplicate key replaces the earlier one;
     * ArrayMap does not keep insertion order, so the loops below may not follow the order
     * initComponent returned.
     */
    val componentMap: MutableMap<String, IViewComponent> = ArrayMap()

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initComponent(): MutableList<IViewComponent>

    @CallSuper
    open fun attach(context: Context, router: DinamicXEngineRouter, control: IControl) {
        contentLayout = LayoutInflater.from(context)
            .inflate(getLayoutResId(), null)
        val list = initComponent()
        contentLayout?.also { layout ->
            list.forEach {
                // Only BaseDXViewComponent instances are bound to the layout, router and control;
                // other components are only registered in the map.
                if (it is BaseDXViewComponent) {
                    it.attach(layout, router, control)
                }
                componentMap[it.getComponentKey()] = it
            }
        }
    }

    fun <T : IViewComponent> findComponent(key: String): T? {
        return componentMap[key] as? T
    }

    override fun getView(context: Context): View {
        return contentLayout ?: View(context)
    }

    override fun onDestroy() {
        if (componentMap.isNotEmpty()) {
            for (entry in componentMap.entries) {
                entry.value.onDestroy()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun refreshView(arg: M?) {
        val m = arg as M
        if (componentMap.isNotEmpty()) {
            for (entry in componentMap.entries) {
                entry.value.refreshView(m)
            }
        }
    }

    open fun setBackgroundColor(color: String) {
        // Turns "0xFFFFFF" into "#FFFFFF" for Color.parseColor, which throws on a string it cannot
        // parse; does nothing before attach has created the layout.
        contentLayout?.setBackgroundColor(Color.parseColor(color.replace("0x", "#")))
    }
}
