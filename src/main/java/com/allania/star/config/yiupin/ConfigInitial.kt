/*
 * Fills the app-wide configuration at start-up. Build and channel facts go into Config.sConfig,
 * and fixed hosts, keys and user-agent parts go into KLBaseConfig. Then come the native route
 * host, the exception debug flag and the default pull-to-refresh header and footer. loadInQueue
 * only queues the task; init does the work when the initializer framework runs it.
 */
package com.allania.star.config.yiupin

import app.util.AppHelper
import com.quanoto.annotation.utils.RouteBuilder
import com.quanoto.app.AppUtils
import com.quanoto.base.app.Config
import com.quanoto.base.app.KLBaseConfig
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.ui.loading.KulaStarFooter
import com.quanoto.base.ui.loading.KulaStarHeader
import com.quanoto.base.util.UrlUtils
import com.quanoto.core.util.ExceptionUtils
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.track.QuanotoTrackActionMotion
import com.bradelor.refresh.SmartRefreshLayout
import java.util.PriorityQueue

class ConfigInitial : QueueIInitializer {

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        // Queued under the single id "initial_all_process" with the "isNoNeedPermissionCheck" tag
        // and -2000, as passed to InitialTask, unlike PushSdkInitial's per-process list.
        val tasksId = mutableListOf("initial_all_process")
        queue.add(
            InitialTask(
                tasksId,
                ConfigInitial::class.java.simpleName,
                "isNoNeedPermissionCheck",
                -2000,
                this
            )
        )
    }

    override fun init(processName: String) {

        // Values come from UrlUtils and AppUtils as they stand when init runs; debuggable here and
        // ExceptionUtils.sDebug below both follow UrlUtils.DEBUG.
        Config.sConfig.apply {
            debuggable = UrlUtils.DEBUG
            versionCode = UrlUtils.VERSION_CODE
            versionName = AppUtils.getVersionName()
            isQaFlavor = AppUtils.isQaFlavor()
            AppUtils.isDevFlavor()
            channelId = AppUtils.getAppChannelID(AppHelper.sApplication)
            AppUtils.getAppChannel()
            AppUtils.isGooglePlay()
        }

        AppHelper.getBoolean("global_log_debug_switch", false)
        KLBaseConfig.Host = "store.example"
        KLBaseConfig.START_ORDER = "/native/orders.html"
        KLBaseConfig.JS_CheckMethod_Key = "dist_appmessage"
        KLBaseConfig.WebView_UA = " Android_distApp/"
        KLBaseConfig.SP_HOST = "sp.store.example"
        KLBaseConfig.Track_Key = "TRACK_KEY_PLACEHOLDER"
        KLBaseConfig.Is_KuLa = true
        KLBaseConfig.RequestEngine_UA_SUFFIX = "-Android_distApp"
        KLBaseConfig.TrackActionMotion = QuanotoTrackActionMotion()


        // The host of native links built by toDestination: the app's base host, which the route
        // tables take (as RouteUtils.host). Read at this moment; a later change does not update it.
        RouteBuilder.HOST_NATIVE = UrlUtils.getHost(NetUrls.baseUrl)
        ExceptionUtils.sDebug = UrlUtils.DEBUG

        // Each lambda builds a new header or footer from the context it is handed, so no instance
        // is shared between calls.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> KulaStarHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> KulaStarFooter(context) }
    }
}
