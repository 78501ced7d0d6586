/*
 * Runs the campaign list page. The PageConfig callbacks reset or advance pageNo and call loadPage,
 * and the list request reports back to this object's onSuccess or onFailure. Each later page is
 * appended to the campaign list held in pageData, and the whole map is rendered again. Stop events
 * go through StopCampaignRequest and then refreshCampaign, which merges fresh details into one
 * list entry. pageContext is set in onCreate and cleared in onDestroy, so callbacks arriving after
 * that reach no view.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.community

import lib.base.common.property.getTypedProperty
import lib.base.common.property.setTypedProperty
import lib.base.common.property.showLoadingView
import lib.kmm.core.business.community.callback.RequestCallback
import lib.kmm.core.business.community.request.CampaignDetailRequest
import lib.kmm.core.business.community.request.CampaignListRequest
import lib.kmm.core.business.community.request.CreateCampaignCallback
import lib.kmm.core.business.community.request.CreateCampaignRequest
import lib.kmm.core.business.community.request.StopCampaignRequest
import lib.kmm.core.business.community.util.UtilInit
import lib.kmm.core.framework.api.ServiceRegistry
import lib.kmm.core.framework.api.network.ErrorModel
import lib.kmm.core.framework.api.page.NavBarConfig
import lib.kmm.core.framework.api.page.NavButton
import lib.kmm.core.framework.api.page.PageConfig
import lib.kmm.core.framework.api.page.PageContext
import lib.kmm.core.framework.api.router.RouteModel
import lib.kmm.core.framework.api.router.RouterService
import lib.kmm.core.framework.api.storage.KvStoreService
import lib.kmm.core.framework.api.toast.ToastModel
import lib.kmm.core.framework.api.toast.ToastService
import lib.kmm.core.framework.api.ui.DialogModel

/**
 * The page object is itself the callback for CampaignListRequest, so list results arrive in
 * onSuccess and onFailure below.
 */
class CommunityListPage : RequestCallback<Map<String, Any?>> {
    /**
     * 1-based number of the last page requested; onLoadMore raises it before each request.
     */
    var pageNo = 1
    /**
     * The first successful response, kept as the rendered map; later pages are added into its
     * campaignList.
     */
    var pageData: Map<String, Any?>? = null

    var pageContext: PageContext? = null

    override fun onSuccess(
        key: String,
        data: Map<String, Any?>
    ) {
        resetLoadingState()

        val campaignList = data["campaignList"]
        // A missing list or an empty list turns load-more off. Any other non-null value counts as
        // non-empty.
        val isListEmpty = (campaignList == null || (campaignList is List<*> && campaignList.isEmpty()))
        if (isListEmpty) {
            pageContext?.enableLoadMore(false)
        } else {
            pageContext?.enableLoadMore(true)
        }

        // A null pageData means this is the first page since the last reset, so the response
        // replaces it. Otherwise the new items are added in place.
        val oldPageData = pageData
        if (oldPageData == null) {
            pageData = data
        } else {
            val oldCampaignList = oldPageData["campaignList"]
            // If the stored list is not mutable or the new value is not a list, nothing is
            // appended, but the stored data is still rendered.
            if (oldCampaignList is MutableList<*> && campaignList is List<*>) {
                UtilInit.ensure()
                // The previous last item is no longer the bottom of the list
                oldCampaignList.last().setTypedProperty("showBottom", false)

                @Suppress("UNCHECKED_CAST")
                (oldCampaignList as MutableList<Any?>).addAll(campaignList)
            }
        }
        // Renders the accumulated map, not just the new page. For example, after pages 1 and 2 it
        // shows both pages' items.
        pageContext?.render(pageData)
    }

    /**
     * Ends all three loading indicators, so both success and failure leave no spinner running.
     */
    fun resetLoadingState() {
        pageContext?.stopRefreshAnim()
        pageContext?.hidePullUpWidget()
        pageContext?.endLoading()
    }

    override fun onFailure(
        key: String,
        errorModel: ErrorModel
    ) {
        resetLoadingState()

        // The no-network view appears only when no list has been loaded yet, so a failed load-more
        // keeps the items already shown.
        if (pageData?.get("campaignList") == null) {
            pageContext?.showNoNetwork()
        }
        // A failed load-more steps pageNo back so the same page is requested again.
        if (pageNo > 1) {
            pageNo--
        }
    }

    fun loadPage(pageNo: Int) {
        CampaignListRequest(this).request(mapOf("pageNo" to pageNo))
    }

    /**
     * Holds the campaign id so that a successful stop can refresh that entry through thatRef.
     */
    class StopCampaignCallback(
        val campaignId: Any?,
        val thatRef: CommunityListPage
    ) : RequestCallback<Map<String, Any?>> {
        override fun onSuccess(
            key: String,
            data: Map<String, Any?>
        ) {
            // Only an explicit true, together with a non-null id, leads to the refresh. The
            // refresh ends the loading indicator itself, which is why this returns early.
            if (data["success"] == true) {
                val campaignId = campaignId
                if (campaignId != null) {
                    thatRef.refreshCampaign(campaignId)
                    return
                }
            }
            thatRef.pageContext?.endLoading()
            // Any other reply shows the response's desc value as a toast.
            val desc = data["desc"].toString()
            val toastService = ServiceRegistry.Holder.instance().services[ToastService::class] as? ToastService
            toastService?.show(ToastModel(desc))
        }

        override fun onFailure(
            key: String,
            errorModel: ErrorModel
        ) {
            val toastService = ServiceRegistry.Holder.instance().services[ToastService::class] as? ToastService
            toastService?.show(ToastModel("requestFailed key = $key error = $errorModel"))
            thatRef.pageContext?.endLoading()
        }
    }

    fun openRulesPage() {
        val router = ServiceRegistry.Holder.instance().services[RouterService::class] as? RouterService
        router?.open(
            RouteModel(
                "https://m.mall.example/cms?key=spreadtool_rules"
            )
        )
    }

    /**
     * If KvStoreService is not registered, the dialog is never shown.
     */
    fun showRuleDialogIfNeeded(context: PageContext) {
        val kvStoreService = ServiceRegistry.Holder.instance().services[KvStoreService::class] as? KvStoreService

        // The tip dialog is shown only once
        if (kvStoreService != null && kvStoreService.getValue("showRuleDialog", false) == false) {
            // The flag is written before the dialog opens, so the dialog stays shown once even if
            // it is dismissed without confirming.
            kvStoreService.putValue("showRuleDialog", true)

            val builder = DialogModel()
            builder.title = "提示"
            builder.message = "社群裂变工具全新上线，快来扩充您的社群人数吧！"
            builder.confirmText = "查看活动规则"
            builder.onResult = {
                if (it.confirmed) openRulesPage()
            }
            context.showDialog(builder)
        }
    }

    /**
     * Fetches one campaign's details and merges them into the matching entry of the loaded list,
     * then renders the page again.
     */
    fun refreshCampaign(campaignId: Any?) {
        val params = mapOf("campaignId" to campaignId)

        CampaignDetailRequest(object : RequestCallback<Map<String, Any?>> {
            override fun onSuccess(
                key: String,
                data: Map<String, Any?>
            ) {
                pageContext?.endLoading()

                val oldPageData = pageData
                val campaignList = oldPageData?.get("campaignList")

                // If nothing is loaded, or campaignList is not a list, there is nothing to update
                // and no render happens.
                if (campaignList !is List<*>) return

                for (campaign in campaignList) {
                    // Matches on wxCcCampaignId. Only the first matching entry that is a mutable
                    // map is updated, and its fields are overwritten by the detail response.
                    if (campaign.getTypedProperty("wxCcCampaignId") == campaignId && campaign is MutableMap<*, *>) {

                        @Suppress("UNCHECKED_CAST")
                        (campaign as MutableMap<String, Any?>).putAll(data)

                        pageContext?.render(pageData)
                        break
                    }
                }
            }

            override fun onFailure(
                key: String,
                errorModel: ErrorModel
            ) {
                val toastService = ServiceRegistry.Holder.instance().services[ToastService::class] as? ToastService
                toastService?.show(ToastModel("requestFailed key = $key error = $errorModel"))
                pageContext?.endLoading()
            }
        }).request(params)
    }

    /**
     * Shows a progress indicator while stopping. StopCampaignCallback or the follow-up refresh
     * ends it.
     */
    fun stopCampaign(params: Any?) {
        val campaignId = params.getTypedProperty("campaignId")
        pageContext?.showProgress(true, "暂停活动中…")
        StopCampaignRequest(
            StopCampaignCallback(
                campaignId,
                thatRef = this
            )
        ).request(mapOf("campaignId" to campaignId))
    }

    /**
     * Clearing pageData makes the next onSuccess replace the data instead of appending to it.
     */
    fun resetPaging() {
        pageNo = 1
        pageData = null
    }

    /**
     * Built when the object is constructed. Inside apply, this is the PageConfig, so page members
     * are reached by name or through this@CommunityListPage.
     */
    val page: PageConfig =
        PageConfig().apply {
            pageName = CommunityListPageName

            // Stores the context first, because every request callback reaches the view only
            // through pageContext.
            onCreate = { context, extObj ->
                pageContext = context
                context.setNavBar(NavBarConfig().apply {
                    style = 1
                    title = "社群裂变工具设置"
                    buttons = arrayOf(
                        NavButton().apply {
                            text = "活动规则"
                            textColor = "0x333333"
                            textSize = 14f
                            url = "https://m.mall.example/cms?key=spreadtool_rules"
                        }
                    )
                })

                context.showLoadingView()

                context.setOnRetry {
                    resetPaging()
                    context.showLoadingView()
                    loadPage(pageNo)
                }

                showRuleDialogIfNeeded(context)
            }

            // After destroy, callbacks still in flight find a null pageContext and update nothing.
            onDestroy = {
                pageContext = null
            }

            // Refresh and reload both restart from page 1 with empty data.
            onRefresh = {
                resetPaging()
                loadPage(pageNo)
            }

            onReload = {
                resetPaging()
                loadPage(pageNo)
            }

            onLoadMore = {
                pageNo++
                loadPage(pageNo)
            }

            // Events carry a type and params. Types other than the two handled here are ignored.
            onEvent = { context, pageName, extObj ->
                val eventType = extObj.getTypedProperty("type")
                val params = extObj.getTypedProperty("params")
                if (eventType == "stopCampaignEvent") {
                    stopCampaign(params)
                } else if (eventType == "createCampaignEvent") {
                    pageContext?.showProgress(true, "创建活动中…")
                    // Passes this page, not the PageConfig that this refers to inside apply, to
                    // the create callback.
                    CreateCampaignRequest(CreateCampaignCallback(this@CommunityListPage)).request(null)
                }
            }
        }

    companion object
}
