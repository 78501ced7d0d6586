/*
 * Reads app flags from AppHelper to choose the log switch and the WindVane environment, then runs
 * the WindVane SDK bootstrap once per process, guarded by WindVaneSDK.initialized. That bootstrap
 * sets up the context, cache and cookie sync, and extracts the UC native libraries from assets. It
 * copies WVAppParams into WVAppParamsManager and GlobalConfig, loads cached URL, domain and cookie
 * configs from ConfigStorage, and registers their update handlers. It also gives secondary
 * processes their own WebView data directory and tries to load the UC core by reflection.
 * Everything after the guarded block runs on every call: JS bridge init, plugin and embed-view
 * registration, the monitor and package-app setup. loadInQueue schedules this initializer for the
 * main and web processes.
 */
package com.allania.star.sdk.windvane

import android.content.Context
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompatApi21
import android.taobao.windvane.WindVaneSDK
import android.taobao.windvane.`WindVaneSDK$1`
import android.taobao.windvane.`WindVaneSDK$2`
import android.taobao.windvane.cache.WVCacheManager
import android.taobao.windvane.config.EnvEnum
import android.taobao.windvane.config.GlobalConfig
import android.taobao.windvane.config.WVAppParams
import android.taobao.windvane.config.WVAppParamsManager
import android.taobao.windvane.config.WVCommonConfig
import android.taobao.windvane.config.WVConfigManager
import android.taobao.windvane.config.WVCookieConfig
import android.taobao.windvane.config.`WVCookieConfig$1`
import android.taobao.windvane.config.WVDomainConfig
import android.taobao.windvane.config.WVUCPrecacheManager
import android.taobao.windvane.config.WVURLConfig
import android.taobao.windvane.embed.EmbedViewDemo
import android.taobao.windvane.embed.Empty
import android.taobao.windvane.embed.WVEVManager
import android.taobao.windvane.extra.jsbridge.TBUploadService
import android.taobao.windvane.jsbridge.WVJsBridge
import android.taobao.windvane.jsbridge.WVJsPreprocessor
import android.taobao.windvane.jsbridge.WVJsbridgeService
import android.taobao.windvane.jsbridge.WVPluginManager
import android.taobao.windvane.jsbridge.api.WVBase
import android.taobao.windvane.jsbridge.api.WVBluetooth
import android.taobao.windvane.jsbridge.api.WVBroadcastChannel
import android.taobao.windvane.jsbridge.api.WVCamera
import android.taobao.windvane.jsbridge.api.WVContacts
import android.taobao.windvane.jsbridge.api.WVCookie
import android.taobao.windvane.jsbridge.api.WVFile
import android.taobao.windvane.jsbridge.api.WVImage
import android.taobao.windvane.jsbridge.api.WVLocation
import android.taobao.windvane.jsbridge.api.WVMotion
import android.taobao.windvane.jsbridge.api.WVNativeDetector
import android.taobao.windvane.jsbridge.api.WVNetwork
import android.taobao.windvane.jsbridge.api.WVNotification
import android.taobao.windvane.jsbridge.api.WVPrefetch
import android.taobao.windvane.jsbridge.api.WVReporter
import android.taobao.windvane.jsbridge.api.WVScreen
import android.taobao.windvane.jsbridge.api.WVUI
import android.taobao.windvane.jsbridge.api.WVUIActionSheet
import android.taobao.windvane.jsbridge.api.WVUIDialog
import android.taobao.windvane.jsbridge.api.WVUIToast
import android.taobao.windvane.monitor.UserTrackUtil
import android.taobao.windvane.monitor.WVMonitor
import android.taobao.windvane.packageapp.WVPackageAppConfig
import android.taobao.windvane.packageapp.WVPackageAppManager
import android.taobao.windvane.packageapp.WVPackageAppService
import android.taobao.windvane.standardmodal.WVStandardEventCenter
import android.taobao.windvane.util.CommonUtils
import android.taobao.windvane.util.ConfigStorage
import android.taobao.windvane.util.EnvUtil
import android.taobao.windvane.util.TaoLog
import android.text.TextUtils
import android.webkit.CookieSyncManager
import android.webkit.WebView

import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.util.UrlUtils
import com.allania.star.sdk.webview.TransparentWebViewActivity
import com.allania.star.sdk.webview.WebviewActivity
import com.taobao.orange.OrangeConfigImpl


import java.io.File
import java.io.IOException
import java.util.PriorityQueue

class WindvaneInitial : IInitializer {

    /**
     * Throws NullPointerException if AppHelper.sApplication is null or the appKey is empty on the
     * first run. A later call after success skips the whole bootstrap block but still repeats
     * every registration below it.
     */
    override fun init(processName: String) {
        // Defaults to off, but debug builds force logging on again inside the first-run block.
        TaoLog.enabled = AppHelper.getBoolean("windvane_log_open", false)
        //环境设置
        val windvaneEnv = AppHelper.getInt("windvane_env_mode", EnvEnum.ONLINE.key)
        // Any stored value that matches neither the DAILY nor the PRE key falls through to ONLINE.
        // If nothing is stored, the default ONLINE key also lands there.
        val envEnum = when (windvaneEnv) {
            EnvEnum.DAILY.key -> EnvEnum.DAILY
            EnvEnum.PRE.key -> EnvEnum.PRE
            else -> EnvEnum.ONLINE
        }
        // Runs before the initialized check, so a changed environment flag is applied even when
        // the SDK is already set up.
        WindVaneSDK.setEnvMode(envEnum)

        // Built on every call, but read only inside the first-run block. Only appKey, appTag,
        // appVersion, ucsdkappkeySec and, later, ucLibDir are set here; all other fields keep
        // WVAppParams defaults.
        val params = WVAppParams().apply {
            appKey =  UrlUtils.ALI_APP_KEY
            appTag = "Android_distApp"
            appVersion = AppUtils.getVersionName()

            // Null here means the check before the GlobalConfig copy leaves GlobalConfig's
            // ucsdkappkeySec untouched.
            ucsdkappkeySec = null
        }
        val application = AppHelper.sApplication

        // Everything up to setting initialized = true is one-time work. If an exception is thrown
        // inside it, the flag stays false and the next call retries the whole block.
        if (WindVaneSDK.initialized) {
            TaoLog.i("WindVaneSDK", "WindVaneSDK has already initialized")
        } else {
            TaoLog.i("WindVaneSDK", "WindVaneSDK init")
            // Checked before GlobalConfig.context is assigned, because every step below reads the
            // context from there.
            if (application == null) {
                throw NullPointerException("init error, context is null")
            }
            //初始化Application
            GlobalConfig.context = application

            // 如果是debug模式，那么日志也需要打开
            if (EnvUtil.isAppDebug()) {
                TaoLog.enabled = true
            }

            //缓存路径设置
            val cacheDir = if (TextUtils.isEmpty(null)) "caches" else null
            // TextUtils.isEmpty(null) is true, so the cache directory passed is always "caches".
            WVCacheManager.getInstance().init(application, cacheDir)

            CookieSyncManager.createInstance(application)

            //解压uc的so库
            val assetManager = GlobalConfig.context.resources.assets
            try {
                // Creates or resolves the "windvane/ucsdk" folder from the context set just above.
                val libDir = PlaybackStateCompatApi21.createFolder(
                    GlobalConfig.context,
                    "windvane/ucsdk"
                )
                // listFiles() returns null or an empty array when nothing is there. The folder
                // counts as extracted only once a marker file, written after a complete unzip, exists.
                val files = libDir.listFiles()
                val unzipDone = File(libDir, ".unzipped")
                // Extraction repeats whenever the folder is empty or the marker is missing. For
                // example, if an unzip was interrupted after writing some files but before the
                // marker, the next start unzips again.
                if (files == null || files.size == 0 || !unzipDone.exists()) {
                    PlaybackStateCompatApi21.unzip(assetManager.open("uclibs.zip"), libDir.absolutePath)
                    unzipDone.createNewFile()
                }
                // Reached only when opening and unzipping succeed. On IOException the catch leaves
                // ucLibDir empty, so GlobalConfig keeps its own ucLibDir value.
                params.ucLibDir = libDir.absolutePath
                TaoLog.i("WindVaneSDK", "UC init by uclibs")
            } catch (e: IOException) {
            }

            //应用appKey、app版本等参数存到WVAppParamsManager单例,供全局使用
            if (!WVAppParamsManager.getInstance().paramsSet) {
                // Params are stored only if no earlier caller has set them and both appKey and
                // appVersion are non-empty. Otherwise paramsSet stays false.
                val paramsManager = WVAppParamsManager.getInstance()
                if (!TextUtils.isEmpty(params.appKey) && !TextUtils.isEmpty(params.appVersion)) {
                    paramsManager.params = params
                    paramsManager.paramsSet = true
                }
            }

            //应用参数设置到GlobalConfig,供全局使用
            val globalConfig = GlobalConfig.getInstance()
            // This throw comes after the cache, cookie and library setup above has already run.
            // Those steps are repeated on the retry because initialized is still false.
            if (TextUtils.isEmpty(params.appKey)) {
                throw NullPointerException("initParams error, appKey is empty")
            }
            // The condition is always true, so ttid is always this fixed string.
            globalConfig.ttid = if (TextUtils.isEmpty(null)) "hybrid@windvane_android_8.5.0" else null
            // Device identifiers and the app secret are set to null explicitly rather than left at
            // their previous values.
            globalConfig.imei = null
            globalConfig.imsi = null
            globalConfig.deviceId = null
            globalConfig.appKey = params.appKey
            globalConfig.appSecret = null
            globalConfig.appTag = params.appTag
            globalConfig.appVersion = params.appVersion
            // Copied to a local so the null check and the assignment use the same value.
            val ucsdkappkeySec = params.ucsdkappkeySec
            if (ucsdkappkeySec != null) {
                globalConfig.ucsdkappkeySec = ucsdkappkeySec
            }
            // Empty paths do not overwrite whatever GlobalConfig already holds.
            if (!TextUtils.isEmpty(params.ucLibDir)) {
                globalConfig.ucLibDir = params.ucLibDir
            }
            if (!TextUtils.isEmpty(params.uc7ZPath)) {
                globalConfig.uc7ZPath = params.uc7ZPath
            }
            // These remaining fields come straight from WVAppParams defaults, since params never
            // sets them.
            globalConfig.ucSdkInternationalEnv = params.ucSdkInternationalEnv
            globalConfig.needSpeed = params.needSpeed
            globalConfig.openUCDebug = params.openUCDebug
            globalConfig.configRates = null
            globalConfig.open4GDownload = params.open4GDownload
            globalConfig.ucCoreOuterControl = params.ucCoreOuterControl
            globalConfig.ucCoreWaitMills = params.ucCoreWaitMills
            globalConfig.deleteCorePolicy = params.deleteCorePolicy
            globalConfig.disableMultiUnknownCrash = params.disableMultiUnknownCrash
            globalConfig.useGlobalUrlConfig = params.useGlobalUrlConfig

            // Prepares storage before any ConfigStorage.getStringVal read below.
            ConfigStorage.initDirs()
            UserTrackUtil.init()

            //读取本地缓存的配置
            val urlConfig = WVURLConfig.getInstance()
            // compareAndSet makes the cached URL config parse once, even if another path has
            // already marked it inited.
            if (urlConfig.inited.compareAndSet(false, true)) {
                urlConfig.parseConfig(ConfigStorage.getStringVal("wv_main_config", "url_configwv-data"))
            }
            // Called only for its side effect of creating the singleton. The returned instance is
            // not used.
            WVUCPrecacheManager.getInstance()
            // Unlike the URL and cookie configs, the domain config has no inited guard here, so it
            // is parsed every time this block runs.
            WVDomainConfig.getInstance().parseConfig(ConfigStorage.getStringVal("wv_main_config", "domainwv-data"))
            WVCommonConfig.getInstance().init()

            //监听更新
            WVConfigManager.getInstance().mConfigMap.put("domain", `WindVaneSDK$1`())
            // Update handlers are keyed "domain" and "common" in mConfigMap. The cookie config is
            // registered separately in mOtherConfigMap below.
            WVConfigManager.getInstance().mConfigMap.put("common", `WindVaneSDK$2`())

            val cookieConfig = WVCookieConfig.getInstance()
            // The locally stored blacklist is parsed first. If registering the Orange listener
            // then throws, the error is swallowed and only the local config applies.
            if (cookieConfig.inited.compareAndSet(false, true)) {
                val cookieBlackList = ConfigStorage.getStringVal("wv_main_config", "cookie_black_list")
                TaoLog.i("WVCookieConfig", "get cookie config local = [" + cookieBlackList + "]")
                cookieConfig.parseConfig(cookieBlackList)
                try {
                    OrangeConfigImpl.mInstance.regCommonListener(
                        arrayOf("cookie_black_list"),
                        `WVCookieConfig$1`(cookieConfig),
                        true
                    )
                } catch (t: Throwable) {
                }
            }
            // Runs whether or not compareAndSet above succeeded, so the map entry is put on every
            // first run.
            WVConfigManager.getInstance().mOtherConfigMap.put("cookie_black_list", WVCookieConfig.getInstance())

            //Js预处理设置
            WVJsbridgeService.mPagePreprocessors.add(WVJsPreprocessor())

            //非主进程时以进程名后缀区分webview data dir
            try {
                val currentApiVersion = Build.VERSION.SDK_INT
                // WebView.setDataDirectorySuffix exists only from API 28. Each process using
                // WebView needs its own data directory there.
                if (currentApiVersion >= 28) {
                    val processName = CommonUtils.getProcessName(application)
                    // The main process name equals the package name, so it keeps the default
                    // directory.
                    if (!TextUtils.isEmpty(processName) && !TextUtils.equals(processName, GlobalConfig.context.packageName)) {
                        // For example, "pkg:web" splits into ["pkg", "web"] and gives the suffix
                        // "wv_multi_web". Names with more than one colon do not yield two parts,
                        // so no suffix is set.
                        val processNameArr = processName.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (processNameArr.size == 2) {
                            WebView.setDataDirectorySuffix("wv_multi_" + processNameArr[1])
                        }
                    }
                }
            } catch (t: Throwable) {
            }

            // 尝试加载UC内核
            try {
                TaoLog.i("WindVaneSDK", "trying to init uc core")
                // If the UC class is absent, forName throws. The catch logs a warning and
                // initialization still completes.
                Class.forName("android.taobao.windvane.extra.uc.WVUCWebView")
                // When needSpeed is false, the push service's getInstance(Context) is called by
                // reflection.
                if (!params.needSpeed) {
                    val wvPushServiceCls = Class.forName("android.taobao.windvane.extra.uc.WVWebPushService")
                    val getInstanceMethod = wvPushServiceCls.getDeclaredMethod("getInstance", Context::class.java)
                    getInstanceMethod.setAccessible(true)
                    getInstanceMethod.invoke(wvPushServiceCls, application)
                }
            } catch (e: Throwable) {
                TaoLog.w("WindVaneSDK", "failed to load WVUCWebView", e)
            }

            // Set only after every step above has finished without a throw escaping.
            WindVaneSDK.initialized = true
        }

        //JSBridge开始获取JS注入
        WVJsBridge.getInstance().init()

        // 注册普通功能插件
        WVPluginManager.registerPlugin("Base", WVBase::class.java, true)
        // These registrations sit outside the guard, so each call re-registers every plugin under
        // the same JS name.
        WVPluginManager.registerPlugin("WVLocation", WVLocation::class.java, true)
        WVPluginManager.registerPlugin("WVMotion", WVMotion::class.java, true)
        WVPluginManager.registerPlugin("WVCookie", WVCookie::class.java, true)
        WVPluginManager.registerPlugin("WVCamera", WVCamera::class.java, true)
        WVPluginManager.registerPlugin("WVUI", WVUI::class.java, true)
        WVPluginManager.registerPlugin("WVNotification", WVNotification::class.java, true)
        WVPluginManager.registerPlugin("WVNetwork", WVNetwork::class.java, true)
        WVPluginManager.registerPlugin("WVUIToast", WVUIToast::class.java, true)
        WVPluginManager.registerPlugin("WVUIDialog", WVUIDialog::class.java, true)
        WVPluginManager.registerPlugin("WVUIActionSheet", WVUIActionSheet::class.java, true)
        WVPluginManager.registerPlugin("WVContacts", WVContacts::class.java, true)
        WVPluginManager.registerPlugin("WVReporter", WVReporter::class.java, true)
        WVPluginManager.registerPlugin("WVStandardEventCenter", WVStandardEventCenter::class.java, true)
        WVPluginManager.registerPlugin("WVFile", WVFile::class.java, true)
        WVPluginManager.registerPlugin("WVScreen", WVScreen::class.java, true)
        WVPluginManager.registerPlugin("WVNativeDetector", WVNativeDetector::class.java, true)
        WVPluginManager.registerPlugin("WVBluetooth", WVBluetooth::class.java, true)
        WVPluginManager.registerPlugin("WVBroadcast", WVBroadcastChannel::class.java, true)
        WVPluginManager.registerPlugin("Prefetch", WVPrefetch::class.java, true)
        WVPluginManager.registerPlugin("WVImage", WVImage::class.java, true)
        // 注册同层渲染组件
        WVEVManager.registerEmbedView("demo", EmbedViewDemo::class.java, true)
        // The names "demo" and "empty" are the keys under which these embed view classes are
        // registered.
        WVEVManager.registerEmbedView("empty", Empty::class.java, true)

        // 初始化监控
        WVMonitor.init()

        // 设置JsBridge上传图片能力
        WVCamera.registerUploadService(TBUploadService::class.java)
        // The package-app config and the authority are both set before the package-app manager's
        // init call that follows.
        WVPackageAppService.registerWvPackageAppConfig(WVPackageAppConfig())
        // Reads AppHelper.sApplication again without the null check used in the first-run block.
        PlaybackStateCompatApi21.sAuthority = AppHelper.sApplication.packageName
        WVPackageAppManager.getInstance().init(AppHelper.sApplication, true)

        // Maps the key "transparent" to TransparentWebViewActivity for WebviewActivity.
        WebviewActivity.registerCustomActivity("transparent", TransparentWebViewActivity::class.java)
        // The developer tool plugin is registered last, after the package-app manager init.
        WVPluginManager.registerPlugin("WVDevelopTool", YPDevelopTool::class.java, true)
    }

    /**
     * Adds a single task for both the main and the web process, named by this class's simple name,
     * with this instance as the initializer whose init gets run.
     */
    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(
            InitialTask(
                processName = mutableListOf(ProcessConst.MAIN_PROCESS, ProcessConst.WEB_PROCESS),
                initialName = WindvaneInitial::class.java.simpleName,
                initializer = this
            )
        )
    }


}
