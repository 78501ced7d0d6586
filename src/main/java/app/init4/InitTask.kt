package app.init4

import android.support.v4.media.session.f_2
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
import kotlinx.coroutines.f0_2
import service.ServiceRouter
import process.ProcessNames
import buildinfo.AppBuildConfig
import buildinfo.DefaultTrackHandler
import widget.CallbackManager
import java.util.PriorityQueue

/**
 * Type 0 registers the all-process configuration task; any other value registers Fresco setup for
 * the main, push and weex processes.
 */
class InitTask(@JvmField val type: Int) : Initializer {
    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        when (type) {
            0 -> {
                // Configuration runs at priority -2000 and image setup at -940, so keep these two
                // values distinct.
                queue.add(
                    InitialTask(
                        f0_2.A(arrayOf("initial_all_process")),
                        InitTask::class.java.simpleName,  "isNoNeedPermissionCheck", -2000, this
                    )
                )
            }
            else -> {
                queue.add(InitialTask(
                    f0_2.A(arrayOf(ProcessNames.MAIN, ProcessNames.PUSH, ProcessNames.WEEX)),
                    InitTask::class.java.simpleName,
                     "isNoNeedPermissionCheck",
                    -940, this))
            }
        }
    }
    override fun runForProcess(processName: String) {
        when(type) {
            0 -> {
                // Build flags are set before anything else in this branch reads them.
                AppBuildConfig.config.apply {
                    isDebug = false
                    retryCount = KulaShareUtils.retryCount
                    versionName = ChannelUtils.getVersionName()
                    isQA = ChannelUtils.isQaEnv()
                    ChannelUtils.isPreEnv()
                    channelId = ChannelUtils.getChannelId(AppContextHolder.context)
                    ChannelUtils.getCurrentChannelName()
                    ChannelUtils.isChannel18()
                }
                PreferenceUtils.getBoolean("global_log_debug_switch", false)
                DefaultTrackHandler.apply {
                    // These values are fixed for this app's handlers.
                    domain = "shop.example"
                    ordersPath = "/native/orders.html"
                    appMessageType = "dist_appmessage"
                    userAgentSuffix = " Android_distApp/"
                    monitorHost = "sp.shop.example"
                    isBsgDomain = true
                    appCode = "-Android_distApp"
                    trackHandler = TrackManager()
                }
                // The route host is derived from the base network URL, so it follows the current
                // environment.
                RouteUtils.host = UrlUtils.getHost2(NetUrls.BASE_URL)
                ErrorLogger.logSwitch = false
                //Smart Refresh
                SmartRefreshLayout.setDefaultRefreshHeaderCreator(CallbackManager.SOLO_LOADER)
                SmartRefreshLayout.setDefaultRefreshFooterCreator(f_2.a)
            }
            else -> {
                try {
                    // newBuilder copies the shared client's settings, so image loading inherits
                    // its interceptors and pools.
                    val writeKulaOkHttpClient = QuanotoRequestEngine.httpClient.newBuilder().build()
                    val config = OkHttpImagePipelineConfigFactory
                        .newBuilder(AppContextHolder.context, writeKulaOkHttpClient)
                        .build()
                    // The debug overlay is drawn only in debug builds while media is playing.
                    if (ChannelUtils.isDebug && ServiceRouter.getService(MediaState::class.java).isPlaying()) {
                        Fresco.initialize(
                            AppContextHolder.context, config,
                            DraweeConfig.newBuilder().setDrawDebugOverlay(true).build()
                        )
                    } else {
                        Fresco.initialize(AppContextHolder.context, config)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }
}
