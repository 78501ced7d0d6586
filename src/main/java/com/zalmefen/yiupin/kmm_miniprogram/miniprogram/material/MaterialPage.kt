/*
 * Drives a paged material list screen and turns the page's business events into native calls. The
 * PageConfig callbacks start loading through DataLoader and report results back to this object
 * through onData and onError. pageNumber counts loaded pages between those callbacks. onCreate
 * registers with EventHub for "bizEvent" and onDestroy unregisters, so goods updates trigger
 * reloads only while the page is alive. Preview, copy, share and save events from the page are
 * handled in onBizEvent.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.material

import shared.mini.core.base.util.DataUtil
import framework.mini.engine.runtime.core.EventHub
import framework.mini.engine.runtime.core.EventListener
import framework.mini.engine.runtime.core.NativeBridge
import framework.mini.engine.runtime.core.ServiceHub
import framework.mini.engine.runtime.core.page.EmptyView
import framework.mini.engine.runtime.core.page.PageConfig
import framework.mini.engine.runtime.core.page.PageContext
import framework.mini.engine.runtime.core.model.ErrorModel
import framework.mini.engine.runtime.core.route.ImagePreviewer
import framework.mini.engine.runtime.core.route.NativeRequest
import framework.mini.engine.runtime.core.toast.ToastHost
import framework.mini.engine.runtime.core.toast.ToastModel
import framework.mini.engine.biz.common.loader.DataLoader
import framework.mini.engine.biz.common.network.DataReceiver

class MaterialPage : DataReceiver<Map<String, Any?>>, EventListener {
    /**
     * Null before onCreate and after onDestroy; every use goes through ?., so responses arriving
     * after destroy change nothing.
     */
    private var pageContext: PageContext? = null
    /**
     * This is the next page index to request. It is reset to 0 by refresh and by loadPage, and
     * onData raises it by one. After the first load and one load-more, it is 2.
     */
    private var pageNumber = 0
    private val dataLoader = DataLoader(this)

    val page = PageConfig().apply {
        nameProvider = { "material" }
        onCreate = { context, query ->
            pageContext = context
            EventHub.instance.register("bizEvent", this@MaterialPage)
            context.setRefreshEnabled(true)
            context.enableLoadMore(true)
            DataUtil.showLoading(context, true)
            context.setRetry {
                // Retry reuses the original query, so it restarts from page 0.
                loadPage(query)
                DataUtil.showLoading(context, true)
            }
            loadPage(query)
        }
        onAppear = {

        }
        onSetup = { context ->
            context.setEmptyView(EmptyView())
        }
        onDestroy = {
            EventHub.instance.unregister("bizEvent", this@MaterialPage)
            pageContext = null
        }
        // The reset to 0 happens before the request, so a refresh always asks for the first page.
        onRefresh = {
            pageNumber = 0
            dataLoader.requestPage(pageNumber)
        }
        // Requests the current count, which is the page after the last one received.
        onLoadMore = {
            dataLoader.requestPage(pageNumber)
        }
        onBizEvent = { _, _, bizParams ->
            val type = DataUtil.getValue(bizParams, "type")
            val params = DataUtil.getValue(bizParams, "params")
            when (type) {
                "PreviewEvent" -> {
                    if (params is Map<*, *>) {
                        // The image list is expected as a List and is passed on as a single string
                        // built by listToString.
                        val imgUrls = params["imgUrls"] as List<*>
                        val imgUrlz = DataUtil.listToString(imgUrls)
                        val previewer = ServiceHub.instance.services[ImagePreviewer::class] as? ImagePreviewer
                        // If no ImagePreviewer is registered, the preview is skipped silently.
                        previewer?.navigate(
                            NativeRequest(
                                "native://m.shop.example/image/preview",
                                mapOf(
                                    "imgUrls" to imgUrlz,
                                    "position" to (params["position"] ?: 0).toString()
                                )
                            )
                        )
                    }
                }
                "CopyEvent" -> {
                    // Nothing happens, not even the toast, when "text" is absent.
                    DataUtil.getValue(params, "text")?.let {
                        NativeBridge.copyText(it.toString())
                        val toastHost = ServiceHub.instance.services[ToastHost::class] as? ToastHost
                        toastHost?.show(ToastModel("文案复制成功"))
                    }
                }
                "ShareEvent" -> {
                    if (params is Map<*, *>) {
                        // Share and save pass the same params, built from content and elements,
                        // and differ only in the native method name.
                        NativeBridge.call(
                            "shareMaterials",
                            dataLoader.buildParams(DataUtil.getValue(params, "content"), DataUtil.getValue(params, "elements"))
                        )
                    }
                }
                "SaveEvent" -> {
                    if (params is Map<*, *>) {
                        NativeBridge.call(
                            "saveMaterials",
                            dataLoader.buildParams(DataUtil.getValue(params, "content"), DataUtil.getValue(params, "elements"))
                        )
                    }
                }
            }
        }

    }

    override fun onData(key: String, data: Map<String, Any?>) {
        // Counts every successful response, whatever its key.
        pageNumber++
        pageContext?.endLoading()
        pageContext?.finishRefresh()
        pageContext?.hideLoading()
        // The hasMore flag from the response decides whether load-more stays enabled.
        pageContext?.enableLoadMore(DataUtil.asBoolean(data["hasMore"]))
        pageContext?.setData(data)
    }

    override fun onEvent(key: String, event: Map<String, Any?>?) {
        if (key == "bizEvent") {
            val bizEvent = DataUtil.getValue(event, "biz")
            // Only the "updateGoods" business event triggers a reload; other keys and values are
            // ignored.
            if (bizEvent == "updateGoods") {
                // 更新数据
                dataLoader.reload()
            }
        }
    }

    /**
     * Leaves pageNumber unchanged, so the next load-more asks for the same page again.
     */
    override fun onError(key: String, errorModel: ErrorModel) {
        pageContext?.endLoading()
        pageContext?.finishRefresh()
        pageContext?.hideLoading()
        pageContext?.showNoNetwork()
    }

    /**
     * Acts only when the query is a map, starting again from page 0; any other query loads
     * nothing.
     */
    private fun loadPage(data: Any?) {
        if (data is Map<*, *>) {
            pageNumber = 0
            dataLoader.onPageData(data)
        }
    }
}
