/*
 * Drives the "My" tab page: the lifecycle lambdas in pageConfig set up the page, register it on
 * the event bus, load the whitelist and trigger loadStore, which sends the "mine_store" request
 * with this object as its callback. Results come back through onSuccess, which ends loading and
 * refresh, pushes the data into the page and may open a one-time dialog based on user info flags;
 * onError only ends loading and refresh. The cached shopOwnerType is compared on "userChanged"
 * events, so a reload happens only when it changes. pageContext is set in onContextCreated and
 * cleared in onDestroy, so page calls made outside that window are skipped.
 */
package com.zalmefen.yiupin.kmm_miniprogram.miniprogram.mine

import helper.base.common.ext.functions.createMap
import helper.base.common.ext.functions.isFalsy
import helper.base.common.ext.functions.safeGet
import helper.base.common.ext.functions.showLoading
import platform.container.core.api.base.EventBus
import platform.container.core.api.base.EventObserver
import platform.container.core.api.base.ServiceRegistry
import platform.container.core.api.base.network.ErrorModel
import platform.container.core.api.base.page.NavigationBarStyle
import platform.container.core.api.base.page.PageConfig
import platform.container.core.api.base.page.PageContext
import platform.container.core.api.base.router.RouteRequest
import platform.container.core.api.base.router.Router
import platform.container.core.api.base.storage.KeyValueStorage
import platform.container.core.api.base.user.UserInfoProvider
import platform.container.core.runtime.service.api.ApiRequest
import platform.container.core.runtime.service.request.RequestCallback
import platform.container.core.runtime.service.request.send

/**
 * 「我的」Tab 页面
 *
 * - onContextCreated：注册事件监听、加载白名单
 * - onShow：设置导航栏样式、加载店铺数据
 * - onHide：重置导航栏样式
 * - onRefresh：重新加载店铺数据、更新白名单
 * - onDestroy：取消事件监听
 * - 事件总线：监听 bizEvent（refresh/userChanged）
 *
 * 页面 key = "storePage"
 */
class MyPage : RequestCallback<Map<String, Any?>>, EventObserver {

    /** 页面上下文，用于 endLoading 等页面级操作 */
    private var pageContext: PageContext? = null

    /** 当前身份缓存，用于 userChanged 比较 */
    private var shopOwnerType: Any? = run {
        // Copies the user info into a fresh map and stores shopOwnerType as a string, so the cache
        // holds a String or null and compares like with like against the string read in onEvent;
        // with no UserInfoProvider registered the cache starts as null.
        val session = createMap()
        (ServiceRegistry.instance.services[UserInfoProvider::class] as? UserInfoProvider)?.getUserInfo()?.let { info ->
            session.putAll(info)
            session["shopOwnerType"] = info["shopOwnerType"]?.toString()
        }
        session["shopOwnerType"]
    }

    // ──────────────────────────────────────────────────────────
    // 页面配置
    // ──────────────────────────────────────────────────────────

    val pageConfig: PageConfig = PageConfig().apply {
        routeKeys = { "storePage" }

        // 注册事件监听 + 加载白名单
        onContextCreated = { ctx, _ ->
            pageContext = ctx

            // 显示加载状态
            ctx.showLoading(true)

            // 设置页面背景色
            ctx.setBackgroundColor("#f6f6f6")

            // 注册事件总线监听
            EventBus.instance.register("bizEvent", this@MyPage)

            // 加载本地白名单并拉取远程配置
            WhitelistManager.loadWhitelist()
            WhitelistManager.refreshWhitelist()

            // 重新加载数据
            ctx.setOnReloadListener {
                // Reloads requested by the page pass immediate = false, unlike onShow, which
                // passes true.
                loadStore(immediate = false)
            }
        }

        // onShow：设置导航栏样式 + 加载店铺数据
        onShow = { ctx ->
            applyNavBarStyle(ctx)

            // 传 true 显示 loading
            loadStore(immediate = true)
        }

        // onHide：重置导航栏样式
        onHide = { ctx ->
            ctx.setNavigationBar(NavigationBarStyle())
        }

        // onRefresh：重新加载店铺数据
        onRefresh = {
            loadStore()
            WhitelistManager.refreshWhitelist()
        }

        // onDestroy：取消事件监听 + 清理
        onDestroy = {
            EventBus.instance.unregister("bizEvent", this@MyPage)
            pageContext = null
        }
    }

    // ──────────────────────────────────────────────────────────
    // 事件处理（EventObserver 接口）
    // ──────────────────────────────────────────────────────────

    override fun onEvent(key: String, value: Map<String, Any>?) {
        // Only "bizEvent" deliveries with a non-null map are handled; other keys and null payloads
        // are ignored.
        if (value == null || key != "bizEvent") return
        val biz = value["biz"]

        // A biz value other than "refresh" or "userChanged" matches no branch and does nothing.
        when (biz) {
            "refresh" -> {
                // 重新走网络加载
                loadStore(immediate = false)
            }
            "userChanged" -> {
                // 比较身份变化决定是否重新加载
                val session = createMap()
                (ServiceRegistry.instance.services[UserInfoProvider::class] as? UserInfoProvider)?.getUserInfo()?.let { info ->
                    session.putAll(info)
                    session["shopOwnerType"] = info["shopOwnerType"]?.toString()
                }
                // Example: the cache holds "1" and the provider now reports 2, so userId is "2",
                // the cache becomes "2" and the store reloads; if the provider reports no
                // shopOwnerType, userId is null and both the cache and the page stay unchanged.
                val userId = session["shopOwnerType"]?.toString()
                if (userId != null && shopOwnerType != userId) {
                    shopOwnerType = userId
                    loadStore(immediate = false)
                }
            }
        }
    }

    // ──────────────────────────────────────────────────────────
    // 网络回调（RequestCallback 接口）
    // ──────────────────────────────────────────────────────────

    override fun onSuccess(key: String, data: Map<String, Any?>) {
        // 关闭 Loading
        pageContext?.endLoading()
        // 结束刷新
        pageContext?.endRefresh()
        // 更新页面数据
        pageContext?.setData(data)

        // 满足条件时展示添加导师弹窗（只展示一次）
        // 判断条件：新店长 && identityType 不为 2/3 && 非机构账号 && 已上传微信 && 尚未展示过
        val session = createMap()
        (ServiceRegistry.instance.services[UserInfoProvider::class] as? UserInfoProvider)?.getUserInfo()?.let { info ->
            session.putAll(info)
            session["shopOwnerType"] = info["shopOwnerType"]?.toString()
        }
        // Only a Boolean true passes the == true check; a string "true" or the number 1 does not.
        val isNewShopkeeper = session.safeGet("newShopkeeper") == true

        // This is false whenever the user is not a new shopkeeper; otherwise identityType must not
        // be a Number equal to 2 or 3, and organizationAccount must not be true.
        val isAudited = isNewShopkeeper && run {
            val identityType = session.safeGet("identityType")
            // toInt() truncates, so 2.0 or 3.5 also count as special, while a non-numeric
            // identityType such as the string "2" never does.
            val isSpecialIdentity = identityType is Number &&
                    (identityType.toInt() == 2 || identityType.toInt() == 3)
            !isSpecialIdentity && session.safeGet("organizationAccount") != true
        }

        // 仅在已上传微信时弹窗
        if (isAudited && session.safeGet("uploadWeChat") == true) {
            val storage = ServiceRegistry.instance.services[KeyValueStorage::class] as? KeyValueStorage
            val firstAddTutorShown = storage?.getValue("myPageFirstAddTutor", false)
            // The flag is written right after the dialog is opened, so once storage holds true,
            // later successful loads skip the dialog.
            if (firstAddTutorShown.isFalsy()) {
                (ServiceRegistry.instance.services[Router::class] as? Router)
                    ?.open(RouteRequest("https://m.shop.example/native/dialog/add_tutor?queue=true"))
                (ServiceRegistry.instance.services[KeyValueStorage::class] as? KeyValueStorage)
                    ?.putValue("myPageFirstAddTutor", true)
            }
        }
    }

    /**
     * A failed load leaves the data already on the page as it was; only the loading and refresh
     * indicators are ended.
     */
    override fun onError(key: String, errorModel: ErrorModel) {
        pageContext?.endLoading()
        pageContext?.endRefresh()
    }

    // ──────────────────────────────────────────────────────────
    // 数据加载
    // ──────────────────────────────────────────────────────────

    /**
     * 加载店铺页面数据
     * @param immediate 是否立即显示 Loading
     */
    fun loadStore(immediate: Boolean = false) {
        // Passing this as the callback sends the response to onSuccess or onError; every call
        // sends its own request, so repeated onShow or refresh calls each trigger one.
        ApiRequest("mine_store", this, immediate).send()
    }

    // ──────────────────────────────────────────────────────────
    // 导航栏样式
    // ──────────────────────────────────────────────────────────

    /**
     * 设置导航栏样式：深色文字
     */
    private fun applyNavBarStyle(ctx: PageContext) {
        // onShow applies this style every time the page appears, and onHide replaces it with a
        // default NavigationBarStyle.
        val navBar = NavigationBarStyle()
        navBar.titleColor = "#333333"
        navBar.tintColor = "#333333"
        navBar.customStyle = true
        navBar.statusBarStyle = 2
        ctx.setNavigationBar(navBar)
    }

    companion object {
    }
}
