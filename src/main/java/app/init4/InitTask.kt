/*
 * Runs application startup work in two variants, chosen by the type passed in. Type 0 registers a
 * task for all processes. It fills the shared build config, sets the tracking endpoints and the
 * route host, turns off error logging and installs the pull-to-refresh header and footer. Any
 * other type registers a task for the main, channel and web processes that sets up Fresco on the
 * shared OkHttp client. Both branches queue a task with this instance as its runner, and
 * runForProcess branches on the same type.
 */
package app.init4

import app.media3.MediaState
import app.initial.Initializer
import app.initial.InitialTask
import app.share.AppContextHolder
import app.share.ErrorLogger
import app.share.KulaShareUtils
import app.util.PreferenceUtils
import app.util.UrlUtils
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import com.quanoto.annotation.utils.RouteUtils
import com.quanoto.app.ChannelUtils
import com.quanoto.modules.net.QuanotoRequestEngine
import com.quanoto.modules.net.NetUrls
import com.quanoto.modules.track.TrackManager
import com.bradelor.refresh.SmartRefreshLayout
import com.quanoto.base.ui.loading.KulaStarFooter
import com.quanoto.base.ui.loading.KulaStarHeader
import service.ServiceRouter
import com.quanoto.base.app.process.ProcessConst
import app.config.AppBuildConfig
import app.track.DefaultTrackHandler
import app.rx.InitCallbacks as CallbackManager
import java.util.PriorityQueue

class InitTask(@JvmField val type: Int) : Initializer {
    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        when (type) {
            0 -> {
                queue.add(
                    InitialTask(
                        mutableListOf("initial_all_process"),
                        InitTask::class.java.simpleName,  "isNoNeedPermissionCheck", -2000, this
                    )
                )
            }
            else -> {
                queue.add(InitialTask(
                    mutableListOf(ProcessConst.MAIN_PROCESS, ProcessConst.CHANNEL_PROCESS, ProcessConst.WEB_PROCESS),
                    InitTask::class.java.simpleName,
                     "isNoNeedPermissionCheck",
                    -940, this))
            }
        }
    }
    override fun runForProcess(processName: String) {
        when(type) {
            0 -> {
                // Fills the shared build config before the tracking and routing setup below, with
                // debug forced off in this variant.
                AppBuildConfig.config.apply {
                    isDebug = false
                    retryCount = KulaShareUtils.retryCount
                    versionName = ChannelUtils.getVersionName()
                    versionCode = ChannelUtils.getCurrentVersionCode()
                    isQA = ChannelUtils.isQaEnv()
                    ChannelUtils.isPreEnv()
                    channelId = ChannelUtils.getChannelId(AppContextHolder.context)
                    ChannelUtils.getCurrentChannelName()
                    ChannelUtils.isChannel18()
                }
                PreferenceUtils.getBoolean("global_log_debug_switch", false)
                DefaultTrackHandler.domain = "shop.example"
                DefaultTrackHandler.ordersPath = "/native/orders.html"
                DefaultTrackHandler.appMessageType = "dist_appmessage"
                DefaultTrackHandler.setUserAgentSuffix(" Android_distApp/")
                DefaultTrackHandler.monitorHost = "sp.shop.example"
                DefaultTrackHandler.setBsgDomain(true)
                DefaultTrackHandler.appCode = "-Android_distApp"
                DefaultTrackHandler.trackHandler = TrackManager()
                // The route host is derived from the network base URL, so NetUrls.baseUrl must
                // already hold its final value at this point.
                RouteUtils.host = UrlUtils.getHost2(NetUrls.baseUrl)
                ErrorLogger.logSwitch = false
                //Smart Refresh
                SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> KulaStarHeader(context) }
                // These creators are static defaults, so every SmartRefreshLayout created
                // afterwards gets the KulaStar header and footer unless it sets its own.
                SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> KulaStarFooter(context) }
            }
            else -> {
                try {
                    // newBuilder().build() gives a client that shares the engine client's
                    // connection pool and settings, so image loads reuse its connections.
                    val writeKulaOkHttpClient = QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder().build()
                    val config = OkHttpImagePipelineConfigFactory
                        .newBuilder(AppContextHolder.context, writeKulaOkHttpClient)
                        .build()
                    // The debug overlay is drawn only when the config is in debug mode and the
                    // media service reports playback; otherwise Fresco starts with its default
                    // drawee config.
                    if (AppBuildConfig.config.debug && ServiceRouter.getService(MediaState::class.java).isPlaying) {
                        Fresco.initialize(
                            AppContextHolder.context, config,
                            DraweeConfig.newBuilder().setDrawDebugOverlay(true).build()
                        )
                    } else {
                        Fresco.initialize(AppContextHolder.context, config)
                    }
                } catch (t: Throwable) {
                    // Any failure here, including one from Fresco initialization, is printed and
                    // swallowed so the rest of startup continues.
                    t.printStackTrace()
                }
            }
        }
    }
}
