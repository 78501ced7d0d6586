/*
 * Renders DinamicX templates into container view groups for the page components that extend it.
 * attach must run first, because container, router and control are lateinit and context reads from
 * container. refreshLayout keeps the root view it built in the group's tag. If the tag holds a
 * root view with the same template identifier, it re-renders that view in place. Otherwise it
 * clears the group, builds a new root view through createView, adds it, renders it, and may report
 * a "monitor" map through ITrack.
 */
package com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper

import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.ViewDXModel
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.DinamicXEngineRouter
import com.taobao.android.dinamicx.template.download.DXTemplateItem

abstract class BaseDXViewComponent : IViewComponent {
    /**
     * Reading any of these three before attach throws UninitializedPropertyAccessException.
     */
    lateinit var container: View
    lateinit var router: DinamicXEngineRouter
    lateinit var control: IControl

    override fun onDestroy() {
    }

    /**
     * Overrides must call super before they use context, router or control, since all three depend
     * on these assignments.
     */
    @CallSuper
    open fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        this.container = container
        this.router = router
        this.control = control
    }

    /**
     * Returns null if the router cannot fetch the template, if creation reports an error, or if
     * creation yields no result.
     */
    fun createView(dxTemplateItem: DXTemplateItem): DXRootView? {
        val templateItem = router.fetchTemplate(dxTemplateItem)
        if (null != templateItem) {
            val result = router.createView(context, templateItem)
            if (!result.hasError() && null != result.result) {
                return result.result as DXRootView
            }
        }
        return null
    }

    /**
     * Comes from the attached container, so it has the same lifetime as that view.
     */
    val context: Context
        get() = container.context

    /**
     * A null view model passes nulls through, so the call does nothing.
     */
    fun refreshLayout(group: ViewGroup?, viewModel: ViewDXModel?) {
        refreshLayout(group, viewModel?.template, viewModel?.data)
    }

    fun refreshLayout(group: ViewGroup?, dxModel: DXTemplateItem?, data: JSONObject?) {
        // If any argument is null, the group and its current content stay as they are.
        if (null != dxModel && null != data && null != group) {
            // The tag holds the root view created on a previous call; a matching template
            // identifier means that view can be reused without rebuilding.
            if (null != group.tag && group.tag is DXRootView) {
                val dxRoot = group.tag as DXRootView
                if (dxRoot.dxTemplateItem?.identifier == dxModel.identifier) {//原地渲染
                    router.renderTemplate(dxRoot, data)
                    return
                }
            }
            // The template differs or nothing was cached, so the old view and its tag are dropped
            // before a new one is built.
            group.removeAllViews()
            group.tag = null
            //构造新view
            //优化：如果data为空，不要去创建、渲染
            if (data.isEmpty()) return
            val newView = createView(dxModel)
            if (null != newView) {
                group.addView(newView)
                group.visibility = View.VISIBLE
                group.tag = newView
                router.renderTemplate(newView, data)

                //自定义监控：上报monitor数据
                data["monitor"]?.let {
                    if (null != it && it is Map<*, *>) {
                        (CommonApi.apiMap[ITrack::class] as? ITrack)?.apply {
                            val log = LinkedHashMap<String, String>()
                            for ((k, v) in it) {
                                if (null != k && null != v) {
                                    log[k.toString()] = v.toString()
                                }
                            }
                            trackEvent(2201, log)
                        }
                    }
                }
            }
        }
    }
}
