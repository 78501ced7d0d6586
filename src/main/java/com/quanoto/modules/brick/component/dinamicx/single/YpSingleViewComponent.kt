/*
 * Renders one DinamicX template into a frame layout and keeps it sized to that frame. attach finds
 * the frame and adds a size listener that re-renders the saved data into the saved root view.
 * refreshView stores the model data and reuses the root view kept in the frame's tag when the
 * template identifier matches; otherwise it clears the frame, creates and renders a new root view,
 * and reports the "monitor" map. Every render goes through renderTemplate, which fixes the height
 * to the frame's measured height. attach must run first, or refreshView renders nothing.
 */
package com.quanoto.modules.brick.component.dinamicx.single

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.zalmefen.yiupin.kmm.platform_apis.CommonApi
import com.zalmefen.yiupin.kmm.platform_apis.track.ITrack
import com.zalmefen.yiupin.kmm_miniprogram.page.control.IControl
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.BasePageModel
import com.zalmefen.yiupin.kmm_miniprogram.page.dinamicx.component.BaseDXViewComponent
import com.quanoto.base.R
import com.taobao.android.dinamicx.DXRootView
import com.taobao.android.dinamicx.DinamicXEngineRouter
import com.taobao.android.dinamicx.log.DXRemoteLog
import com.taobao.android.dinamicx.widget.utils.DXScreenTool

class YpSingleViewComponent : BaseDXViewComponent() {

    /**
     * Last data accepted by refreshView, saved even when the frame is missing; the size listener
     * renders it again.
     */
    var data: JSONObject? = null
    /**
     * Root view from the latest template switch; the size listener renders into this one.
     */
    var view: DXRootView? = null
    var frameLayout: YpSingleFrameLayout? = null

    override fun attach(container: View, router: DinamicXEngineRouter, control: IControl) {
        super.attach(container, router, control)
        frameLayout = container.findViewById(R.id.frameLayout)
        // Resizing has to re-render because the height spec comes from the frame's measured
        // height; nothing happens until both data and view are set.
        frameLayout?.onSizeChangedListener = object : YpSingleFrameLayout.IOnSizeChangedListener {
            override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                data?.let {
                    view?.let {
                        renderTemplate(it, data!!)
                    }
                }
            }

        }
    }

    override fun refreshView(model: BasePageModel) {
        if (model is YpDXSingleModel) {
            val rootLayout = frameLayout
            val dxTemplateItem = model.content?.template?.convertToDXTemplateItem()
            val data = model.content?.data
            // A missing template or missing data leaves the current view and the saved data
            // unchanged.
            if (dxTemplateItem != null && data != null) {
                // 保存数据
                this.data = data
                if (rootLayout != null) {
                    // 1.判断是否是同类模板
                    val tag = rootLayout.tag
                    // The frame's tag holds the root view added to it, so an equal identifier only
                    // needs new data and skips the report.
                    if (tag is DXRootView) {
                        if (tag.dxTemplateItem?.identifier == dxTemplateItem.identifier) {
                            // 2.同类模板，直接更新数据
                            renderTemplate(tag, data)
                            return
                        }
                    }
                    // A new or unknown template drops the old view and tag first; if the data is
                    // empty, the frame stays empty.
                    rootLayout.removeAllViews()
                    rootLayout.tag = null
                    if (data.isNotEmpty()) {
                        // 3.创建DXRootView
                        val rootView = createView(dxTemplateItem)
                        if (rootView != null) {
                            this.view = rootView

                            // 4.设置数据，并更新布局
                            rootLayout.addView(rootView)
                            rootLayout.visibility = View.VISIBLE
                            rootLayout.tag = rootView

                            renderTemplate(rootView, data)

                            // 5.上报埋点
                            val monitorData = data["monitor"]
                            // Only a map value is reported; entries with a null key or value are
                            // skipped and the rest become strings, e.g. {id: 7} gives {"id": "7"}.
                            if (monitorData != null && monitorData is Map<*, *>) {
                                // If no ITrack is registered in CommonApi.apiMap, nothing is
                                // reported.
                                val track = CommonApi.apiMap[ITrack::class] as? ITrack
                                track?.let {
                                    val params = mutableMapOf<String, String>()
                                    monitorData.forEach { entry ->
                                        if (entry.key != null && entry.value != null) {
                                            params[entry.key.toString()] = entry.value.toString()
                                        }
                                    }
                                    track.trackEvent(2201, params)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun renderTemplate(rootView: DXRootView, data: JSONObject) {
        // The height is 0 while the frame is missing or not yet measured; the width uses the
        // default spec.
        var realHeight = frameLayout?.measuredHeight ?: 0
        val heightSpec = DXRemoteLog.makeMeasureSpec(realHeight, View.MeasureSpec.EXACTLY)
        router.renderTemplate(
            context,
            data,
            rootView,
            DXScreenTool.getDefaultWidthSpec(),
            heightSpec,
            null
        )
    }

    override fun getComponentKey(): String {
        return "single_component"
    }
}
