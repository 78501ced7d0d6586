/*
 * Runs a goods detail page by building a PageConfig whose lifecycle callbacks set the page
 * context, start loading, register event listeners and ask a DetailModel to load details. The
 * model reports back through onSuccess and onFailed, which end loading and then either forward the
 * data to the page or show a dialog or a no-network state. Messages from the page go either to
 * scroll tracking or to an action dispatcher. EventCenter events under "bizEvent" and "skuChanged"
 * trigger refreshes, a replenishment dialog, reloads when the user changes, and SKU updates.
 * pageContext exists only between onCreate and onDestroy, so calls made outside that window are
 * skipped by the null-safe calls.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.detail

import common.util.data.ext.helper.DataUtil
import sdk.kmm.lib.container.core.EventCenter
import sdk.kmm.lib.container.core.EventListener
import sdk.kmm.lib.container.core.Navigator
import sdk.kmm.lib.container.core.ServiceLocator
import sdk.kmm.lib.container.core.error.ErrorModel
import sdk.kmm.lib.container.core.navigation.NativeRequest
import sdk.kmm.lib.container.core.navigation.NavigatorHost
import sdk.kmm.lib.container.core.page.PageComponent
import sdk.kmm.lib.container.core.page.PageConfig
import sdk.kmm.lib.container.core.page.PageContext
import sdk.kmm.lib.container.core.toast.ToastHost
import sdk.kmm.lib.container.core.toast.ToastMessage
import sdk.kmm.lib.container.core.user.UserState
import sdk.kmm.lib.business.goods.model.DetailModel
import sdk.kmm.lib.business.goods.callback.DetailCallback

class DetailPage: DetailCallback, EventListener {

    /**
     * The model gets this page as its callback, so loads it starts end in onSuccess or onFailed
     * here.
     */
    private val detailModel = DetailModel("detail", this)

    private var pageContext: PageContext? = null
    /**
     * Starts at 0, so a first scroll report of index 0 sends nothing to the page.
     */
    private var scrollIndex = 0
    val pageConfig: PageConfig

    /**
     * Makes the unavailable-goods dialog open at most once for this page instance, even if several
     * loads fail.
     */
    private var unavailableShown = false

    /**
     * Holds the shopOwnerType read at construction; "userChanged" compares against it to decide
     * whether to reload.
     */
    private var shopOwnerType: Any?

    init {
        // Stores shopOwnerType as a string so it compares equal to the string read later on
        // "userChanged"; with no UserState registered the map stays empty and the field starts as
        // null.
        val user = DataUtil.newMap()
        val userState = ServiceLocator.instance().services[UserState::class] as? UserState
        userState?.attributes()?.let {
            user.putAll(it)
            user["shopOwnerType"] = it["shopOwnerType"]?.toString()
        }
        shopOwnerType = user["shopOwnerType"]
        pageConfig = PageConfig()
        pageConfig.container = {
            "detail"
        }
        // The context is stored first because the listeners and model callbacks read pageContext;
        // params reach loadDetail only when they are a Map.
        pageConfig.onCreate = { pageContext, params ->
            this@DetailPage.pageContext = pageContext
            DataUtil.startLoading(pageContext, true)
            EventCenter.instance.addListener("bizEvent", this@DetailPage)
            EventCenter.instance.addListener("skuChanged", this@DetailPage)

            pageContext.addTask {
                if (params is Map<*, *>) {
                    detailModel.loadDetail(params)
                }
            }
            if (params is Map<*, *>) {
                detailModel.loadDetail(params)
            }
        }
        pageConfig.onAppear = {
        }
        pageConfig.onBindComponents = {
            it.component(PageComponent())
        }
        // Unregisters the same two keys added in onCreate; clearing pageContext turns any later
        // model callbacks into no-ops.
        pageConfig.onDestroy = {
            EventCenter.instance.removeListener("bizEvent", this@DetailPage)
            EventCenter.instance.removeListener("skuChanged", this@DetailPage)

            pageContext = null
        }
        // The action sits under "type" and its arguments under "params"; the message's own type
        // picks the route, "native" to scroll handling and anything else to dispatchAction, and
        // messages with no action are dropped.
        pageConfig.onReceiveMessage = { _, type, data ->
            val action = DataUtil.getData(data, "type")
            action?.let {
                val params = DataUtil.getData(data, "params")
                if (type == "native") {
                    onScrollChanged(action, params)
                } else {
                    dispatchAction(action, params)
                }
            }
        }
    }

    /**
     * The cast checks only that data is a Map at runtime and throws ClassCastException for
     * anything else.
     */
    override fun onSuccess(key: String, data: Any) {
        data as Map<String, Any>
        pageContext?.endLoading()
        pageContext?.sendMessage(data)
    }

    private fun dispatchAction(action: Any?, data: Any?) {
        // Actions not listed here fall through and are ignored.
        when (action) {
            "pageRefresh" -> {
                detailModel.onPageRefresh()
            }
            "PreviewEvent" -> {
                if (data is Map<*, *>) {
                    val list = data["imgUrls"] as List<*>
                    // Position defaults to 0 when absent and is sent as a string, so 3 becomes
                    // "3".
                    val position = data["position"]?:0
                    val imgUrls = DataUtil.array(list)
                    val navigatorHost = ServiceLocator.instance().services[NavigatorHost::class] as? NavigatorHost
                    navigatorHost?.let {
                        navigatorHost.launchNative(
                            NativeRequest(
                                href = "native://m.shop.example/image/preview",
                                params = mapOf(
                                    "imgUrls" to imgUrls,
                                    "position" to position.toString(),
                                )
                            )
                        )
                    }
                }
            }
            "scrollToGraphic" -> {
                // Index 1 is the graphic section, while "upToHead" below scrolls back to index 0.
                pageContext?.scrollTo(1)
            }
            "showSku" -> {
                Navigator.push("showSku",
                    mapOf(
                        "goodsDetail" to detailModel.goodsDetail,
                        "selectedProperties" to detailModel.skuModel.selectedProperties)
                )
            }
            "buy" -> {
                // Same request as "showSku" except for the added "type" 1.
                Navigator.push("showSku",
                    mapOf(
                        "goodsDetail" to detailModel.goodsDetail,
                        "selectedProperties" to detailModel.skuModel.selectedProperties,
                        "type" to 1)
                )
            }
            "showAll" -> {
                // Toggles the flag and pushes only the recomputed title through the model's page
                // channel under its widgetId, without reloading the whole detail.
                detailModel.showAll = !detailModel.showAll
                detailModel.pageChannel.onSuccess(detailModel.widgetId, mapOf("title" to detailModel.titleData()))
            }
            "CopyEvent" -> {
                val text = DataUtil.getData(data, "text")
                // Nothing is copied or shown when "text" is missing; the toast appears only after
                // the copy.
                text?.let {
                    Navigator.copy(text.toString())
                    val toastHost = ServiceLocator.instance().services[ToastHost::class] as? ToastHost
                    toastHost?.let {
                        toastHost.showToast(ToastMessage(
                            message = "文案复制成功"
                        ))
                    }
                }
            }
            "upToHead" -> {
                pageContext?.scrollTo(0)
            }
        }
    }

    override fun onEvent(key: String, data: Map<String, Any>?) {
        if (key == "bizEvent") {
            val bizName = DataUtil.getData(data, "biz")
            when(bizName) {
                "updateGoods" -> {
                    detailModel.onPageRefresh()
                }
                "GlobalRequestEvent" -> {
                    val apiName = DataUtil.getData(data, "api")
                    // Only a "success" code for this exact API opens the confirmation dialog;
                    // other APIs or codes do nothing.
                    if (apiName is String && apiName == "/api/goods/replenishment/application") {
                        val code = DataUtil.getData(data, "code")
                        if (code == "success") {
                            val navigatorHost = ServiceLocator.instance().services[NavigatorHost::class] as? NavigatorHost
                            navigatorHost?.let {
                                navigatorHost.launchNative(
                                    NativeRequest(
                                        href = "native://sp.shop.example/native/dialog/simpleDialog?float=false",
                                        params = mapOf(
                                            "title" to "已收到补货申请",
                                            "message" to "    我们会尽快通过PUSH和公众号消息告知您补货结果。请在手机设置中开启PUSH通知，或绑定微信并关注“星辰优选”微信公众号，及时获取补货信息~",
                                            "positive" to "知道了"
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
                "userChanged" -> {
                    val user = DataUtil.newMap()
                    val userState = ServiceLocator.instance().services[UserState::class] as? UserState
                    userState?.attributes()?.let {
                        user.putAll(it)
                        user["shopOwnerType"] = it["shopOwnerType"]?.toString()
                    }
                    // A null new value changes nothing; with "1" stored, a new "2" refreshes the
                    // model and reloads the page, while a new "1" is ignored.
                    val shopOwnerType = user["shopOwnerType"]?.toString()
                    shopOwnerType?.let {
                        if (shopOwnerType != this.shopOwnerType) {
                            this.shopOwnerType = shopOwnerType
                            detailModel.onPageRefresh()
                            pageContext?.reload()
                        }
                    }
                }
                else -> {
                }
            }
        } else if (key == "skuChanged") {
            // Changes for other goods are ignored, and the update needs both pId and pvId present.
            val goodsId = DataUtil.getData(data, "goodsId")?.toString()
            if (goodsId == detailModel.goodsId) {
                val pId = DataUtil.getData(data, "pId")?.toString()
                val pvId = DataUtil.getData(data, "pvId")?.toString()
                if (pId != null && pvId != null) {
                    detailModel.updateSkuData(pId, pvId)
                }
            }
        }
    }

    private fun onScrollChanged(action: Any?, data: Any?) {
        if (action == "ScrollChanged") {
            // Only an Int index counts, and a message goes out only when it changes; 0→2 sends
            // isShow true, 2→5 sends true again, and 5→0 sends false.
            val newIndex = data?.run { DataUtil.getData(this, "index") }
            if (newIndex is Int && newIndex != scrollIndex) {
                scrollIndex = newIndex
                pageContext?.run {
                    sendMessage(mapOf("upToHead" to DataUtil.mapOf("isShow" to (scrollIndex != 0 ))))
                }
            }
        }
    }

    override fun onFailed(key: String, errorModel: ErrorModel) {
        pageContext?.endLoading()
        // Codes strictly between -90000 and 0 mean the goods are unavailable, so -1 opens the
        // dialog, while 0, -90000 or any positive code show the no-network state.
        if (errorModel.code < 0 && errorModel.code > -90000) {
            if (!unavailableShown) {
                unavailableShown = true
                val navigatorHost = ServiceLocator.instance().services[NavigatorHost::class] as? NavigatorHost
                navigatorHost?.let {
                    navigatorHost.launchNative(
                        NativeRequest(
                            href = "native://sp.shop.example/native/dialog/simpleDialog?float=false",
                            params = mapOf(
                                "message" to "因平台暂停供货，商品已失效",
                                "closePage" to true,
                                "positive" to "我知道了"
                            )
                        )
                    )
                }
            }
        } else {
            // Every other failure code, including non-negative ones, lands here.
            pageContext?.showNoNetwork()
        }
    }
}
