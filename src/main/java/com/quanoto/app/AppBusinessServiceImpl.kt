/*
 * Implements the app's business hooks for three interfaces. It builds and launches outer-start
 * intents, rewrites route URLs from a route config, uploads or clears push token bindings, exposes
 * risk-check entries and runs a batch of refresh tasks when the app initializes or switches
 * ground. The overrides from AppBusinessService and router.IntentRouter at the end only forward to
 * the earlier methods, so both groups of callers reach the same logic. The companion flag
 * skipFloatEvent is shared by all instances and is consumed by the next non-initial ground switch.
 * Construction touches ForegroundMonitor, so AppContextHolder.application must already be set.
 */
package com.quanoto.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.collection.ArrayMap
import app.account.AccountService
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.config.KLBaseConfigService
import app.crop.GaiaRouter
import app.init.AppInfoLoader
import app.json2.JsonParser
import app.share.AppContextHolder
import app.support2.ServerTimeSync
import app.util.DateUtils
import app.util.DebugLog
import app.util.NetworkUtils
import app.util.PreferenceUtils
import app.util.StringUtils
import app.weex.WeexMappingFetcher
import app.weex3.WeexRouterInterceptor
import business.IntentRouter
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.Route
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.router.RouteConfigManager
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.security.AppRiskCheckUrl
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.security.YiupinSecurityManager
import com.quanoto.base.net.RequestMethod
import com.quanoto.modules.boot.init.InitializationAppInfo
import com.quanoto.modules.boot.init.OuterStartAppActivity
import com.quanoto.modules.event.HomeTabRefreshEvent
import com.quanoto.modules.net.NetRequest
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.net.RequestEngine
import com.quanoto.modules.net.RequestHelper
import com.quanoto.modules.weex.WeexActivity
import com.allania.base.service.app.AppBusinessService
import com.allania.star.config.yiupin.splash.model.SplashSourcesModel
import com.allania.star.config.yiupin.splash.SplashSourcesParser
import com.allania.star.sdk.webview.MainWebviewActivity
import com.allania.star.sdk.webview.preload.WebPreloadManager
import com.taobao.orange.OrangeConfigImpl
import de.greenrobot.event.EventBus
import com.zalmefen.yiupin.kmm.platform_apis.EventApi
import android.util.Log
import okhttp3.MediaType
import org.json.JSONObject
import push.PushTokenUploader
import app.net.GaiaRequestInterceptor
import com.allania.star.sdk.webview.router.WebViewInterceptor
import router.IntentRouter as PushIntentRouter
import service.ServiceRouter
import app.track.DefaultTrackHandler
import com.allania.star.config.yiupin.splash.SplashResponseListener
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 *  业务层服务
 */
class AppBusinessServiceImpl: IntentRouter, AppBusinessService, PushIntentRouter {
    companion object{
        // 为 true 时跳过一次浮层事件
        @JvmField
        var skipFloatEvent = false;

    }

    /**
     * Creates the foreground monitor with the application only if none exists yet. Each
     * construction then replaces its stateHook with an object that overrides nothing, so only the
     * interface's default behaviour remains.
     */
    init {
        val application = AppContextHolder.application
        if (ForegroundMonitor.instance == null) {
            ForegroundMonitor.init(application)
        }
        ForegroundMonitor.instance.stateHook = object : ForegroundMonitor.StateHook {}
    }

    /**
     * The trailing true is fixed here, so push and outer-start callers both get the same variant
     * of the intent.
     */
    override fun createOuterStartIntent(context: Context, url: String?, extra: String?, type: Int): Intent? {
        return OuterStartAppActivity.createIntent(context,url,extra,type,true);
    }

    /**
     * Any context other than these two activities yields "", and a null page type from
     * MainWebviewActivity also becomes "".
     */
    override fun getStatisticPageType(context: Context): String {
        var result = ""
        when(context) {
            is MainWebviewActivity -> result = context.getStatisticPageType() ?: ""
            is WeexActivity ->   result = context.getStatisticPageType()
        }
        return result;
    }

    override fun preloadWeb(callback: (() -> Unit)?) {
        WebPreloadManager.launchPreload(callback)
    }

    override fun getInitialAppInfoJson(): String {
        return InitializationAppInfo.getInitialAppInfoJsonCache();
    }

    override fun launchOuterStartActivity(context: Context) {
        OuterStartAppActivity.launchActivity(context)
    }

    /**
     * Without a network connection nothing below runs, including the app-info load and the splash
     * request. Otherwise the steps run in order: device-id list, float event, app info, mapping
     * fetcher, splash resources, security config, route watch and config check.
     */
    override fun executeAppGroundSwitchBizTask(isInitial: Boolean) {
        if (!NetworkUtils.isNetworkConnected()){
            return;
        }
        // A missing or empty list skips parsing, and any parse exception is only traced, so the
        // rest of the task still runs.
        val urlDeviceIdListStr: String? = PreferenceUtils.getStringOrDefault("require_deviceId_url_list", null)
        try {
            if (!TextUtils.isEmpty(urlDeviceIdListStr)) {
                JsonParser.parseList(urlDeviceIdListStr, RequestMethod::class.java)
                val mediaType: MediaType? = RequestHelper.jsonMediaType
            }
        } catch (e: Exception) {
            DebugLog.traceEvent("parse deviceid list occurs exception")
        }

        // The float event fires only on a non-initial switch. If the flag is set, it is reset and
        // that one event is swallowed; otherwise only guests get it. Example: flag true on return
        // means no event and the flag becomes false, and the next return as a guest posts the
        // event.
        if (!isInitial) {
            if (AppBusinessServiceImpl.skipFloatEvent) {
                AppBusinessServiceImpl.skipFloatEvent = false
            } else if (ServiceRouter.getService(AccountService::class.java).isGuest()) {
                val args: MutableMap<String, Any> = ArrayMap()
                args.put("biz", "showFloatEvent")

                EventApi.notifyEvent("bizEvent", args)
            }
        }
        // One callback instance serves whichever load path is taken below.
        val callback: InitAppInfoCallback = InitAppInfoCallback(this)
        if (isInitial) {
            AppInfoLoader.loadInitialAppInfo(false, callback)
        } else {
            // The "update" parameter carries the current epoch milliseconds as a string, so its
            // value changes on every request.
            val param: MutableMap<String, String> = HashMap()
            param.put("update", System.currentTimeMillis().toString())
            AppInfoLoader.requestAppInfo(false, false, param, callback)
            // Server time is requested only on a non-initial switch, not at first start.
            ServerTimeSync.requestServerTime()
        }
        val weexMappingFetcher = WeexMappingFetcher.getInstance()
        // Both pending messages are removed before 65537 is posted again after 1000 ms. Repeated
        // switches within a second therefore leave a single pending message rather than a queue.
        weexMappingFetcher.handler.removeMessages(65537)
        weexMappingFetcher.handler.removeMessages(65538)
        weexMappingFetcher.handler.sendEmptyMessageDelayed(65537, 1000L)
        // A fresh engine and request are built on every call. The parsed splash model or the
        // failure details are handed unchanged to a new SplashResponseListener.
        val requestEngine = RequestEngine()
        val request = NetRequest<SplashSourcesModel>()
        request.url = NetUrls.yiupinUrl("/dist/api")
        request.path = "/api/home/openHomeResource"
        request.parser = SplashSourcesParser()
        val listener = SplashResponseListener()
        request.callback = object : RequestEngine.Callback2<SplashSourcesModel> {
            override fun onSuccess(result: SplashSourcesModel?) = listener.onResponseSuccess(result)

            override fun onFailure(errorCode: Int, reason: String?, loadFromCache: Any?) =
                listener.onResponseFailure(errorCode, reason, loadFromCache)
        }
        requestEngine.get2(request)
        YiupinSecurityManager.update();
        // When the route config updates, a HomeTabRefreshEvent is posted on the default EventBus.
        RouteConfigManager.watchUpdates { EventBus.getDefault().post(HomeTabRefreshEvent()) }
        val orangeConfig = OrangeConfigImpl.k
        // The null check and the Throwable catch keep this last step from throwing out of the
        // task. A missing instance is only logged as a warning.
        if (orangeConfig.b != null) {
            try {
                orangeConfig.b.w()
            } catch (e: Throwable) {
                Log.e("OrangeConfigImpl", "forceCheckUpdate", e)
            }
        } else {
            Log.w("OrangeConfigImpl", "forceCheckUpdate fail")
        }
    }

    override fun launchOuterStartActivityWithUrl(context: Context, url: String?) {
        // Passes null for the extra and -1 for the type, unlike the four-argument
        // startAppFromOutside overload.
        OuterStartAppActivity.launchActivity(context, url, null, -1);
    }

    /**
     * Binding needs both a stored push token and a stored bind type other than -1; if either is
     * missing, nothing is uploaded.
     */
    override fun updatePushBinding(bind: Boolean, account: String?) {

        //绑定推送
        if (bind) {

            val token: String? = PreferenceUtils.getStringOrDefault("push_token_key", null)
            val bindType: Int = PreferenceUtils.getIntWithContext("push_bind_type", -1)
            if (!TextUtils.isEmpty(token) && bindType != -1) {
                val accountService: AccountService = ServiceRouter.getService(AccountService::class.java)
                // A logged-out user uploads with a null user name, and only when the token differs
                // from the one last stored under "unlogin_push_token". An identical token causes
                // no upload.
                if (!accountService.isLoggedIn()) {

                    //未登录状态上传
                    var lastUploadToken: String? = PreferenceUtils.getStringOrDefault("unlogin_push_token", null)
                    if (TextUtils.isEmpty(lastUploadToken) || !StringUtils.isEqual(lastUploadToken, token)) {

                        PushTokenUploader.uploadPushSdkInfo(null, bindType, token, 1)

                        PreferenceUtils.putString("unlogin_push_token", token)
                    }
                } else {
                    // A stored time of 0 forces an upload. Otherwise nextInt(7) gives 0 to 6, so
                    // the interval is 1 to 7 and is checked against lastUploadTime by
                    // DateUtils.hasElapsed. For example, a draw of 2 gives an interval of 3.
                    val lastUploadTime: Long = PreferenceUtils.getLong("push_upload_push_info_interval", 0L)
                    var shouldUpload: Boolean = false
                    if (lastUploadTime == 0L) {
                        //首次上传
                        DebugLog.traceMessage("New one, upload first time!")
                        shouldUpload = true
                    } else {
                        //计算上传间隔时间 1-7
                        val interval: Int = Random().nextInt(7) + 1
                        val unit: TimeUnit = TimeUnit.DAYS
                        //判断是否应该上传了
                        shouldUpload = DateUtils.hasElapsed(lastUploadTime, interval.toLong())
                        DebugLog.traceMessage("Do upload interval: " + interval + ", Last upload time: " + DateUtils.formatTime(lastUploadTime, DateUtils.newDateFormat("yyyy.MM.dd HH:mm:ss")) + ", Should upload: " + shouldUpload)
                    }

                    val userName: String? = accountService.getPhone()
                    val tokenKey: String? = PushTokenUploader.buildTokenKey(userName)
                    val lastToken: String? = PreferenceUtils.getStringOrDefault(tokenKey, null)
                    // The upload runs if no token is stored for this user, if the token changed or
                    // if the interval check passed. The token is then stored under the per-user
                    // key built from the phone number.
                    if (TextUtils.isEmpty(lastToken) || !StringUtils.isEqual(lastToken, token) || shouldUpload) {
                        PushTokenUploader.uploadPushSdkInfo(userName, bindType, token, 1)

                        PreferenceUtils.putString(tokenKey, token)
                    }
                }
            }
        } else {
            //解绑推送
            val userName: String? = account
            val tokenKey: String? = PushTokenUploader.buildTokenKey(userName)
            val lastToken: String? = PreferenceUtils.getStringOrDefault(tokenKey, null)
            val bindType: Int = PreferenceUtils.getIntWithContext("push_bind_type", -1)
            if (!TextUtils.isEmpty(lastToken) && bindType != -1) {
                PushTokenUploader.uploadPushSdkInfo(userName, bindType, lastToken, 0)

                PreferenceUtils.putString(tokenKey, null)
            }
        }
    }

    /**
     * Returns null when the security manager has no entry. Otherwise it returns a four-key map
     * whose values may be null.
     */
    override fun getRiskCheckUrl(host: String, path: String, method: String): Map<String, Any?>? {
        val url: AppRiskCheckUrl? = YiupinSecurityManager.getSecurity(host, path, method)
        var urlMap: Map<String, Any?>? = null
        if (url != null) {
            urlMap = mapOf("host" to url.host, "method" to url.method, "params" to url.params, "url" to url.url)
        }
        return urlMap
    }

    /**
     * Called by both addGlobalInterceptors and initialize, and each call adds the three
     * interceptors in this order.
     */
    override fun registerRouterInterceptors() {

        GaiaRouter.addGlobalInterceptor(WebViewInterceptor())

        GaiaRouter.addGlobalInterceptor(WeexRouterInterceptor())

        GaiaRouter.addGlobalInterceptor(GaiaRequestInterceptor())

    }

    /**
     * Only URLs whose host contains DefaultTrackHandler.HOST, compared case-sensitively, and whose
     * path has a route entry are rebuilt. Anything else comes back unchanged. Any throwable, such
     * as Uri.parse on a null input, is caught, and the original value is returned.
     */
    override fun rewriteRouteUrl(originalUrl: String?): String? {
        var url: String?  = originalUrl
        try {
            val uri: Uri? = Uri.parse(url)
            val host: String? = uri?.host
            if (host != null && host.length > 0 && host.contains(DefaultTrackHandler.HOST, false)) {
                //如果当前是yiupin连接
                val path: String? = uri?.path
                if (path != null && path.length > 0) {
                    //解析后获取路由数据
                    val mainRoute: Route? = RouteConfigManager.routeConfig?.routes?.get(path)?.yiupinApp


                    //找到了路由
                    if (mainRoute != null) {
                        //重新构造url
                        val uriBuilder: Uri.Builder? = uri?.buildUpon()

                        mainRoute.destScheme?.let { scheme -> if (  scheme.length > 0) {
                            uriBuilder?.scheme(scheme)
                        } }

                        mainRoute.destHost?.let { host -> if ( host.length > 0) {
                            uriBuilder?.authority(host)
                        } }

                        mainRoute.destPath?.let { path -> if (  path.length > 0) {
                            uriBuilder?.path(path)
                        } }

                        // appendQueryParameter adds to the existing query rather than replacing
                        // it, so a key already present appears twice.
                        mainRoute.appendParams?.let {
                            for (entry in it.entries) {
                                val key = entry.key
                                val value = entry.value
                                uriBuilder?.appendQueryParameter(key, value)
                            }
                        }

                        //重新构造url
                        url = uriBuilder?.build().toString()
                    }
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        return url
    }

    /**
     * Posts the same bizEvent as the ground-switch task, but without the guest check or
     * skipFloatEvent.
     */
    override fun postShowFloatEvent() {
        val args: MutableMap<String, Any> = ArrayMap();
        args.put("biz", "showFloatEvent")
        EventApi.notifyEvent("bizEvent", args)
    }

    override fun refreshSecurityConfig() {
        YiupinSecurityManager.update();
    }

    /**
     * Returns true only when the initial app-info JSON has market_price_switch equal to 1. If the
     * key is absent, the result is false. Invalid JSON throws, and the error propagates to the
     * caller.
     */
    override fun isMarketPriceSwitchOn(): Boolean {
        var isNewVersion = false;
        try {
            val appInfo: String = ServiceManager.getService(KLBaseConfigService::class.java).initialAppInfo;
            var jsonObject = JSONObject(appInfo);
            if (jsonObject.has("market_price_switch") && jsonObject.optInt("market_price_switch") == 1) {
                isNewVersion = true;
            }

        }catch (error:Throwable){
            throw error
        }
        return isNewVersion;
    }
    // AppBusinessService: the same work under the names that the ServiceManager callers use.

    override fun tryUploadPushBindStatus(isBind: Boolean, curid: String) = updatePushBinding(isBind, curid)

    override fun startAppFromOutside(context: Context) = launchOuterStartActivity(context)

    /**
     * This overload passes openUrl as the extra and newCurId as the type.
     */
    override fun startAppFromOutside(context: Context, url: String, openUrl: String, newCurId: Int) {
        OuterStartAppActivity.launchActivity(context, url, openUrl, newCurId)
    }

    /**
     * pushMsgId fills the extra slot of the shared createIntent call.
     */
    override fun outStartAppCreateIntent(context: Context, url: String, pushMsgId: String, newCurId: Int): Intent =
        OuterStartAppActivity.createIntent(context, url, pushMsgId, newCurId, true)

    /**
     * Falls back to the input when rewriting yields null.
     */
    override fun handleUrlRouter(url: String): String = rewriteRouteUrl(url) ?: url

    override fun getShareClickActionIsFromH5(context: Context): String = getStatisticPageType(context)

    override fun preloadMainPage(callback: () -> Unit) = preloadWeb(callback)

    override fun getInitialAppInfo(): String = getInitialAppInfoJson()

    override fun addGlobalInterceptors() = registerRouterInterceptors()

    /**
     * The cast only relabels the map's type. Values that were null in getRiskCheckUrl's result,
     * such as params, stay null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getSecurity(url: String, bizCode: String, tplCode: String): MutableMap<String, Any>? =
        getRiskCheckUrl(url, bizCode, tplCode)?.toMutableMap() as MutableMap<String, Any>?

    override fun updateSecurity() = refreshSecurityConfig()

    /**
     * Posts the float event with no guest or skip-flag check.
     */
    override fun updateUser() = postShowFloatEvent()
    // router.IntentRouter: the same work under the names that the push, login and start code use.

    override fun createPushIntent(context: Context, url: String?, msgId: String?, msgType: Int): Intent? =
        createOuterStartIntent(context, url, msgId, msgType)

    override fun resolveSourcePage(context: Context): String = getStatisticPageType(context)

    override fun initialize() = registerRouterInterceptors()

    /**
     * The initial flag chooses between loadInitialAppInfo and a timestamped requestAppInfo plus a
     * server time sync.
     */
    override fun onInitialized(initial: Boolean) = executeAppGroundSwitchBizTask(initial)

    /**
     * true binds using the current user's phone number, while false unbinds using the account that
     * is passed in.
     */
    override fun onLoginStatusChanged(login: Boolean, account: String?) = updatePushBinding(login, account)

    override fun openDefaultPage(context: Context) = launchOuterStartActivity(context)

    override fun openPushPage(context: Context, url: String?) = launchOuterStartActivityWithUrl(context, url)

    /**
     * A message opened from WeChat carries the link to open in its messageExt.
     */
    override fun handleMessageExt(context: Context, messageExt: String?) = launchOuterStartActivityWithUrl(context, messageExt)

    /**
     * Starting login only refreshes the security config.
     */
    override fun startLogin() = refreshSecurityConfig()
}
