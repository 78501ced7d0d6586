/*
 * Drives a poster-share page. When the page scope is created it stores the context, reads
 * activityId from the bundle, sets up the title bar and feeds, and requests campaign data with
 * itself as the callback. onSuccess merges the response with a bottom entry whose event type is
 * "shareToWXEvent" and renders it. handleEvent sends that event to shareToWX, which captures the
 * named component as an image, shares it and shows a toast for the outcome. pageContext is set on
 * creation and cleared on destroy, so later callbacks do nothing once the page is gone.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.community

import lib.base.common.ext.createMap
import lib.base.common.ext.enableFeeds
import lib.base.common.ext.toast
import lib.base.common.ext.valueFor
import lib.kmm.core.biz.net.callback.RequestCallback
import lib.kmm.core.biz.net.request.CampaignRequest
import lib.kmm.core.mini.program.ShareHelper
import lib.kmm.core.mini.program.error.ErrorModel
import lib.kmm.core.mini.program.message.MessageService
import lib.kmm.core.mini.program.page.PageConfig
import lib.kmm.core.mini.program.page.PageContext
import lib.kmm.core.mini.program.page.TitleBar
import lib.kmm.core.mini.program.service.ServiceRegistry
import lib.kmm.core.mini.program.toast.ToastModel
import lib.kmm.core.mini.program.toast.ToastService

class CommunityShare : RequestCallback {

    companion object

    var pageContext: PageContext? = null

    var activityId: String = ""

    val pageConfig = PageConfig().apply {
        // requestCampaign must run after activityId is read, or the request carries the empty
        // default; a bundle that is not a Map leaves it empty.
        scopeCreated = { context, bundle ->
            pageContext = context
            if (bundle is Map<*, *>) {
                activityId = bundle.valueFor("activityId").toString()
            }
            context.setTitleBar(TitleBar().apply {
                style = 1
                title = "生成分享图"
            })
            context.enableFeeds()
            context.enableLoadMore(false)
            context.enableRefresh(false)
            requestCampaign(activityId)
        }
        destroyed = {
            pageContext = null
        }

        // Only "shareToWXEvent" is handled; other types fall through silently, and params is the
        // map placed under "params" in onSuccess.
        handleEvent = { _, _, eventJson ->
            val type = eventJson.valueFor("type")
            val params = eventJson.valueFor("params")
            when(type){
                "shareToWXEvent" -> shareToWX(params)
            }
        }

        supportedModules = { "poster_share" }
    }

    var bottomData :Map<String,Any> ?= null

    override fun onSuccess(key: String, data: Any) {

        // The response must be a Map, and its key and value types are not checked.
        data as Map<String, Any>
        hideLoading()
        val renderData: MutableMap<String, Any> = createMap()
        renderData.putAll(data)
        val utParams = mapOf("UT_spmC" to "group_share","scm" to data["scm"])
        // compoName names the component that shareToWX later captures, so it has to match the
        // rendered share-image component.
        val bottomData = mapOf("compoName" to "yp_kmm_mine_active_produce_share_image")
        val headBottomData: MutableMap<String, Any> = createMap()
        headBottomData["type"] = "shareToWXEvent"
        val headButtomParamsData1: MutableMap<String, Any> = createMap()
        bottomData?.let { headButtomParamsData1.putAll(it) }
        headBottomData["params"] = headButtomParamsData1
        utParams?.let{headBottomData["monitor"] = it}
        renderData["bottom"] = headBottomData
        // The whole render map is kept in this field, not just the bottom entry.
        this.bottomData = renderData
        pageContext?.render(this.bottomData)
    }

    override fun onError(key: String, errorModel: ErrorModel) {
        pageContext?.endLoading()
    }
    fun requestCampaign(activityId:String) {
        val params = mapOf("wxCcCampaignId" to activityId)
        CampaignRequest(this).request(params)
    }

    fun hideLoading() {
        pageContext?.endLoading()
    }

    /**
     * Every branch ends loading, and each failure path shows its own toast.
     */
    private fun shareToWX(bottomData: Any?){
        val localBitmap = kotlin.run {
            val viewKey = bottomData.valueFor("compoName").toString()
            pageContext?.run {
                // Capture the component as an image with horizontal padding
                captureView(viewKey,floatArrayOf(27.5f, 0f,27.5f, 0f))
            }
        }
        if (localBitmap != null) {
            // The callback's boolean picks the message-service toast on success and a save-failure
            // toast otherwise.
            ShareHelper.share(listOf(localBitmap), "wx_person"){ result->
                pageContext?.endLoading()
                if (result) {
                    (ServiceRegistry.getInstance().services[MessageService::class] as? MessageService)?.toast()
                }else{
                    (ServiceRegistry.getInstance().services[ToastService::class] as? ToastService)
                        ?.show(ToastModel("图片保存失败！"))
                }
            }
        }else{
            pageContext?.endLoading()
            (ServiceRegistry.getInstance().services[ToastService::class] as? ToastService)
                ?.show(ToastModel("生成海报图失败！"))
        }
    }
}
