/*
 * Drives a home page: creating the page resets paging and sends banner, activity, topic, checklist
 * and recommendation requests, most of which report back to this object's onResponse and
 * onRequestError, where the request key decides how the data reaches pageContext.updateData. The
 * first resume runs the agreement check, whose callback calls a native bridge and turns the result
 * into a float ball, invitation and dialog routes; every resume then refreshes messages. Events on
 * the "bizEvent" channel patch recommendation items, re-request the activity module, or reload
 * everything when the shop owner type changes. pageContext is the shared state: it is set on
 * creation and cleared on destroy, and updates use safe calls, so responses arriving after destroy
 * change nothing.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.home

import lib.app.common.base.ext.createMap
import lib.app.common.base.ext.opt
import lib.app.common.base.ext.orFalse
import lib.app.common.base.ext.putValue
import lib.app.common.base.ext.showLoading

import mini.engine.app.biz.common.network.RequestCallback
import mini.engine.app.biz.common.network.sendRequest
import mini.engine.app.biz.common.request.HomeActivityRequest
import mini.engine.app.biz.common.request.HomeBannerRequest
import mini.engine.app.biz.common.request.HomeGoodsRecommendRequest
import mini.engine.app.biz.common.request.HomeTopicRequest
import mini.engine.app.biz.common.request.MessageNoticeRequest
import mini.engine.app.biz.common.request.MessageRequest
import mini.engine.app.biz.common.request.ShadeRequest
import mini.engine.app.biz.common.request.SignAgreementRequest
import mini.engine.app.biz.common.util.ConfigCenter
import mini.engine.app.biz.common.util.EventFactory
import mini.engine.app.core.api.ActionDispatcher
import mini.engine.app.core.api.BridgeCallback
import mini.engine.app.core.api.EventBus
import mini.engine.app.core.api.EventListener
import mini.engine.app.core.api.NativeBridge
import mini.engine.app.core.api.ServiceManager
import mini.engine.app.core.api.error.ErrorModel
import mini.engine.app.core.api.log.Logger
import mini.engine.app.core.api.page.PageConfig
import mini.engine.app.core.api.page.PageContext
import mini.engine.app.core.api.router.RouteRequest
import mini.engine.app.core.api.router.Router
import mini.engine.app.core.api.storage.KeyValueStorage
import mini.engine.app.core.api.user.UserService

// 首页页面
class HomePage : RequestCallback<Map<String, Any?>>, EventListener {

    /**
     * Assigned in pageCreated and set to null in pageDestroy; all UI writes go through ?. on it.
     */
    var pageContext: PageContext? = null
    /**
     * Offset sent with each recommendation request. It counts pages, not items: loadAll sets it to
     * 0, and each successful recommendation response adds 1, so the next load-more after the first
     * page sends offset 1.
     */
    var pageNo = 0
    /**
     * Makes checkSignAgreement run on the first resume only.
     */
    var initialized = false
    /**
     * Holds recommendation items from every page loaded so far; the whole list is pushed to the
     * page after each change and cleared by loadAll.
     */
    val recommendList = mutableListOf<Any>()
    /**
     * Merges the "msg" and "msg_notice" responses. It is never cleared, so a key keeps its old
     * value until a later response overwrites it.
     */
    val pendingMessage = mutableMapOf<String, Any?>()
    var shopOwnerType: Any?

    init {
        // 读取当前用户信息中的店主类型
        val userInfo = createMap<String, Any?>()
        (ServiceManager.instance.services[UserService::class] as? UserService)?.getUserInfo()?.let { extras ->
            userInfo.putAll(extras)
            // Stored as a String so that the comparison with the String newType in the
            // "userChanged" branch can match; a numeric value left unconverted would never equal
            // its text form.
            userInfo["shopOwnerType"] = extras["shopOwnerType"]?.toString()
        }
        shopOwnerType = userInfo["shopOwnerType"]
    }

    /**
     * Page lifecycle hooks; each closure calls back into this HomePage instance.
     */
    val pageConfig: PageConfig = PageConfig().apply {
        name = { "homePage" }

        // The context is stored before loadAll runs, so the responses it triggers have a page to
        // update.
        pageCreated = { context, _ ->
            pageContext = context

            loadAll(true)

            showQualityBar(context)
            EventBus.instance.register("bizEvent", this@HomePage)
            // 无网络重试时重新加载全部首页模块
            context.setRetryAction {
                // The no-network retry does a full reload; the loading state shown here is ended
                // by the "home_activity" response or error.
                loadAll(true)
                context.showLoading(true)
            }
        }

        // Agreement check first, then messages, so the check happens once per page instance while
        // messages refresh on every resume.
        pageResume = {
            if (!initialized) {
                checkSignAgreement()
                initialized = true
            }
            requestMessages()
        }

        // Unregisters the same key and listener that pageCreated registered.
        pageDestroy = {
            EventBus.instance.unregister("bizEvent", this@HomePage)
            pageContext = null
        }

        // 下拉刷新
        customRequest = { _ ->
            sendRequest(ShadeRequest("shade", this@HomePage))
            loadAll()
        }

        // 加载更多推荐商品
        customRequestRetry = { _ ->
            requestGoodsRecommend()
        }

        // Only map events with type "DXComponentRequestEvent" and a map under "params" reach
        // callBack. callBack ignores host and params and reacts only to the activity API,
        // re-requesting it with reload set to false.
        nativeHandler = { _, _, event ->
            // 处理容器转发的 DXComponentRequestEvent，活动位接口触发时重新请求活动位。
            if (event is Map<*, *>) {
                val callBack: (String?, String, Map<Any, Any?>?) -> Unit = { _, api, _ ->
                    if (api == "/api/home/activity") {
                        sendRequest(HomeActivityRequest("home_activity", this@HomePage, false))
                    }
                }
                if ("DXComponentRequestEvent" == event["type"]) {
                    val bridgeParams = event["params"] as? Map<*, *>
                    if (bridgeParams != null) {
                        @Suppress("UNCHECKED_CAST")
                        callBack(
                            bridgeParams["host"] as String?,
                            bridgeParams["api"] as String,
                            bridgeParams["params"] as Map<Any, Any?>?
                        )
                    }
                }
            }
        }
    }

    /**
     * Null data and any key other than "bizEvent" are ignored.
     */
    override fun onEvent(key: String, data: Map<String, Any?>?) {
        if (data == null || key != "bizEvent") return
        val biz = data["biz"]
        when (biz) {
            // 在推荐列表中找到对应商品，更新上架状态后刷新推荐列表。
            "updateGoods" -> {
                if (data["data"] is Map<*, *>) {
                    @Suppress("UNCHECKED_CAST")
                    val goodsMap = data["data"] as Map<Any, Any?>
                    // Items are matched by goodsId compared as strings, so 12 and "12" match.
                    // Every matching mutable map is updated, and a missing isOnShelf is written as
                    // 0. The page is refreshed only if at least one item changed.
                    var changed = false
                    recommendList.forEach { item ->
                        if (item is MutableMap<*, *>) {
                            if (item.opt("goodsId")?.toString() == goodsMap["goodsId"]?.toString()) {
                                @Suppress("UNCHECKED_CAST")
                                (item as MutableMap<Any, Any>).putValue("goodsOnShelvesStatus", goodsMap["isOnShelf"] ?: 0)
                                changed = true
                            }
                        }
                    }
                    if (changed) pageContext?.updateData(mapOf("recommend_list" to recommendList))
                }
            }
            "showFloatEvent" -> checkSignAgreement()
            "refresh" -> requestActivity()
            // 店主类型变化时重新加载首页
            "userChanged" -> {
                // Reads the current user the same way init does. The page reloads only when the
                // new type is non-null and differs from the stored one, so a type that becomes
                // null keeps the old value and triggers no reload.
                val userInfo = createMap<String, Any?>()
                val userService = ServiceManager.instance.services[UserService::class] as? UserService
                if (userService != null) {
                    userService.getUserInfo()?.let { extras ->
                        userInfo.putAll(extras)
                        userInfo["shopOwnerType"] = extras["shopOwnerType"]?.toString()
                    }
                }
                val newType = userInfo["shopOwnerType"]?.toString()
                if (newType != null && shopOwnerType != newType) {
                    shopOwnerType = newType
                    loadAll(false)
                }
            }
            else -> Unit
        }
    }

    /**
     * The responses land in onResponse: "shade" fills the title, while "msg" and "msg_notice"
     * merge into message.
     */
    fun requestMessages() {
        sendRequest(ShadeRequest("shade", this))
        sendRequest(MessageRequest("msg", this))
        sendRequest(MessageNoticeRequest("msg_notice", this))
    }

    fun requestActivity() {
        sendRequest(HomeActivityRequest("home_activity", this, false))
    }

    /**
     * Sent through execute instead of sendRequest, with the current page count as offset; the
     * response increments pageNo.
     */
    private fun requestGoodsRecommend() {
        HomeGoodsRecommendRequest("home_goods_recommend", this)
            .execute(mapOf("offset" to pageNo))
    }

    /**
     * Uses its own callback, so this key never reaches onResponse. Both success and error lead to
     * updateUserInfo. The upgrade dialog opens whenever hasSignNewAgreement is anything but true,
     * including a missing value, and isSignAgreement is placed into the URL as its text form.
     */
    fun checkSignAgreement() {
        sendRequest(SignAgreementRequest(object : RequestCallback<Map<String, Any?>> {
            override fun onRequestError(key: String, errorModel: ErrorModel) {
                updateUserInfo()
            }

            override fun onResponse(key: String, data: Map<String, Any?>) {
                if (data["hasSignNewAgreement"] != true) {
                    // 显示协议升级弹窗。
                    (ServiceManager.instance.services[Router::class] as? Router)?.open(
                        RouteRequest("https://m.miniapp.example/native/dialog/upgrade_tp_service?isOldSignAgreement=${data["isSignAgreement"]}&queue=true")
                    )
                }
                updateUserInfo()
            }
        }))
    }

    /**
     * Only map results are processed; bridge errors are only logged.
     */
    private fun updateUserInfo() {
        val params = mapOf("action" to "update_user_info")
        (ServiceManager.instance.services[NativeBridge::class] as? NativeBridge)?.call(params, object : BridgeCallback {
            override fun onResult(result: Any?) {
                if (result is Map<*, *>) {
                    handleHomeExtras(result)
                }
            }

            override fun onError(errorCode: String, errorMessage: String?, data: Any?) {
                (ServiceManager.instance.services[Logger::class] as? Logger)
                    ?.warn("HomePage showFloat onError errorCode = $errorCode errorMessage = $errorMessage")
            }
        })
    }

    /**
     * The float ball needs both jumpLink and rightsBallImage as strings. A missing
     * shopUpgradeShowDialogType becomes the text "null", which falls to else, so no dialog opens.
     */
    private fun handleHomeExtras(result: Map<*, *>?) {
        // 处理 extra：展示浮标，并按身份类型打开邀请页。
        val extras = result.opt("extra")
        if (extras != null && extras is Map<*, *>) {
            val jumpLink = extras.opt("jumpLink")
            val rightsBallImage = extras.opt("rightsBallImage")
            if (jumpLink is String && rightsBallImage is String) {
                val identityType = result?.opt("identityType")
                // For identity types 2 and 3, the invitation link opens only while the stored
                // "ali_invitation" flag is false. The added separator depends on the link: "a?b=1"
                // becomes "a?b=1&queue=true", and "a" becomes "a?queue=true".
                if (identityType is Number && (identityType.toInt() == 2 || identityType.toInt() == 3)) {
                    (ServiceManager.instance.services[KeyValueStorage::class] as? KeyValueStorage)?.let { kv ->
                        if (!kv.get("ali_invitation", false).orFalse()) {
                            (ServiceManager.instance.services[Router::class] as? Router)?.open(
                                RouteRequest(jumpLink + if (jumpLink.contains("?")) "&queue=true" else "?queue=true")
                            )
                            // Setting the flag after opening makes later calls skip the invitation
                            // for as long as storage keeps it.
                            kv.put("ali_invitation", true)
                        }
                    }
                }
                // Builds the float ball: a fixed-size box holding the icon, with a jump event for
                // jumpLink that carries the optional monitor map.
                val floatData = createMap<String, Any?>()
                floatData["width"] = "75ap"
                floatData["height"] = "75ap"
                val icon = createMap<String, Any?>()
                icon["iw"] = "75ap"
                icon["ih"] = "75ap"
                icon["icon"] = rightsBallImage
                floatData["float"] = icon
                @Suppress("UNCHECKED_CAST")
                floatData["event"] = EventFactory.buildJumpEvent(jumpLink, monitor = extras.opt("monitor") as Map<String, Any?>?)
                pageContext?.updateData(mapOf("float" to floatData))
            }
        }

        // 根据店主升降级类型打开对应弹窗
        when (result.opt("shopUpgradeShowDialogType").toString()) {
            "noDowngrade" -> "https://m.miniapp.example/native/dialog/be_shopkeeper_failed?source=noDowngrade"
            "downgrade" -> "https://m.miniapp.example/native/dialog/be_shopkeeper_failed?source=downgrade"
            "beTestShopkeeper" -> "https://m.miniapp.example/native/dialog/be_test_shopkeeper?source=beTestShopkeeper"
            "beOfficialShopkeeper" -> "https://m.miniapp.example/native/dialog/be_shopkeeper?source=beOfficialShopkeeper"
            else -> null
        }?.takeIf { it.isNotEmpty() }?.let { url ->
            (ServiceManager.instance.services[Router::class] as? Router)?.open(RouteRequest(url))
        }

        // monthLevelUpdateFloat 存在时打开等级弹窗。
        if (result.opt("monthLevelUpdateFloat") != null) {
            (ServiceManager.instance.services[Router::class] as? Router)
                ?.open(RouteRequest("https://sp.miniapp.example/native/dialog/level_online?queue=true"))
        }
        // Dispatched on every call, whether or not any float or dialog was shown.
        ActionDispatcher.dispatch("check_open_push")
    }

    /**
     * Only a non-null, non-empty config map is shown. Exceptions are printed and swallowed, so
     * page creation continues.
     */
    fun showQualityBar(context: PageContext) {
        try {
            val bar = ConfigCenter.getMap("qualityBar")
            if (bar != null && !bar.isEmpty()) {
                context.updateData(mapOf("quality" to bar))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 重置分页状态并请求全部首页模块
    private fun loadAll(reload: Boolean = false) {
        // Resetting the page count and clearing the list before the recommendation request makes
        // the first page use offset 0 and keeps stale items from mixing with fresh ones.
        pageNo = 0
        recommendList.clear()

        // The reload flag goes only to the banner and activity requests; the others take no flag.
        sendRequest(HomeBannerRequest("home_banner", this, reload))

        sendRequest(HomeActivityRequest("home_activity", this, reload))

        sendRequest(HomeTopicRequest("home_topic", this))

        sendRequest(HomeCheckListRequest("home_checkList", this))

        HomeGoodsRecommendRequest("home_goods_recommend", this)
            .execute(mapOf("offset" to pageNo))
    }

    /**
     * Dispatches by request key; keys without a branch write their data straight into the page.
     */
    override fun onResponse(key: String, data: Map<String, Any?>) {
        when (key) {
            "home_activity" -> {
                // The activity response ends the loading and refresh states, so the spinner stops
                // when this module arrives, whatever the others do.
                pageContext?.endLoading()
                pageContext?.finishRefresh()
                pageContext?.updateData(data)
            }

            "home_goods_recommend" -> {
                // Incremented before the payload is checked, so a response without recommend_list
                // still advances the offset.
                pageNo += 1
                pageContext?.finishLoadMore()
                // Only an exact true disables load-more; a missing or any other value enables it
                // again. When the map is mutable the flag is also removed from it.
                val noMore = if (data is MutableMap<String, Any?>) data.remove("noMore") else data["noMore"]
                if (noMore == true) {
                    pageContext?.setNoMoreData()
                } else {
                    pageContext?.enableLoadMore(true)
                }
                val newItems = data["recommend_list"]
                if (newItems is List<*>) {
                    @Suppress("UNCHECKED_CAST")
                    recommendList.addAll(newItems as Collection<Any>)
                    pageContext?.updateData(mapOf("recommend_list" to recommendList))
                }
            }

            "msg_notice", "msg" -> {
                // Both message keys write into the same map, so the page sees their combined
                // fields.
                pendingMessage.putAll(data)
                pageContext?.updateData(mutableMapOf("message" to pendingMessage))
            }

            "shade" -> {
                // Copies the data into a new map before placing it under "title".
                val titleData = createMap<String, Any?>().apply {
                    putAll(data)
                }
                pageContext?.updateData(mapOf("title" to titleData))
            }

            else -> pageContext?.updateData(data)
        }
    }

    /**
     * Every failure is logged. Only an activity failure shows the no-network view, whose retry was
     * set up in pageCreated. A recommendation failure just stops the load-more state and leaves
     * pageNo unchanged, so the next attempt repeats the same offset.
     */
    override fun onRequestError(key: String, errorModel: ErrorModel) {
        (ServiceManager.instance.services[Logger::class] as? Logger)
            ?.error("HomePage request failed ,key = $key, errorModel.msg = ${errorModel.msg}")
        when (key) {
            "home_activity" -> {
                pageContext?.endLoading()
                pageContext?.finishRefresh()
                pageContext?.showNoNetwork()
            }
            "home_goods_recommend" -> pageContext?.finishLoadMore()
        }
    }

    companion object
}
