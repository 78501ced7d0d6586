/*
 * Registers one startup task and runs its per-process work, choosing the path by the constructor's
 * type. Type 0 is scheduled for the main process only. It installs service implementations into
 * ConfigHolder's service map, keyed by interface class, and then subscribes BizEventReporter to
 * the default EventBus. Any other type is scheduled for both the main and channel processes, and
 * it starts the push service when push messages are enabled.
 */
package app.bridge2

import app.bridge4.JsonContainerFactory
import app.bridge4.LogBridge
import app.bridge4.NavigationBridge
import app.bridge4.NetworkRequester
import app.bridge4.StorageBridge
import app.bridge4.TrackingBridge
import app.bridge4.UserInfoBridge
import app.check.CommonUtils
import app.crashreport.CrashReportListener
import app.device.DeviceInfo
import app.event2.BizEventReporter
import app.initial.Initializer
import app.initial.InitialTask
import com.quanoto.base.app.process.ProcessConst
import app.util.DebugLog
import app.util.NotificationUtils
import config.ConfigHolder
import bridgeapi.JsBridge
import callbacks.MapCallback
import com.zalmefen.yiupin.kmm_miniprogram.miniprogram.request.ktor.KtorRequestConfig
import com.quanoto.modules.net.QuanotoRequestEngine
import app.callback.CommonHelper
import de.greenrobot.event.EventBus
import monitor.MonitorFactory
import java.util.PriorityQueue
import logging.LogSink
import net.rentarex.HttpRequester
import data.JsonFactory
import data.StorageBackend
import push.PushMessageHandler
import pushcore.PushManager
import remoteconfig.ConfigSource

class ProcessEntryTask(
    private val type: Int
) : Initializer {
    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        // Both branches use priority 0 and the class's simple name; they differ only in which
        // processes the task is listed for.
        when (type) {
            0 -> {
                queue.add(
                    InitialTask(
                        processNames = listOf(ProcessConst.MAIN_PROCESS),
                        initialName = ProcessEntryTask::class.java.simpleName,
                        priority = 0,
                        initializer = this
                    )
                )
            }
            else -> {
                queue.add(
                    InitialTask(
                        processNames = listOf(ProcessConst.MAIN_PROCESS, ProcessConst.CHANNEL_PROCESS),
                        initialName = ProcessEntryTask::class.java.simpleName,
                        priority = 0,
                        initializer = this
                    )
                )
            }
        }

    }

    override fun runForProcess(processName: String) {
        when (type) {
            0 -> {
                // Ktor requests use a client built from QuanotoRequestEngine.OKHTTP_CLIENT's builder.
                KtorRequestConfig.httpClient = QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder().build()
                // Each entry is keyed by an interface's KClass and paired here with the bridge
                // class that serves it.
                ConfigHolder.instance.services.put(HttpRequester::class, NetworkRequester())
                ConfigHolder.instance.services.put(CrashReportListener::class, NavigationBridge())
                ConfigHolder.instance.services.put(LogSink::class, LogBridge())
                ConfigHolder.instance.services.put(MonitorFactory::class, DeviceInfo())
                ConfigHolder.instance.services.put(ConfigSource::class, UserInfoBridge())
                ConfigHolder.instance.services.put(CommonHelper::class, CommonUtils())
                ConfigHolder.instance.services.put(MapCallback::class, TrackingBridge())
                ConfigHolder.instance.services.put(JsBridge::class, JsBridgeHandler())
                ConfigHolder.instance.services.put(JsonFactory::class, JsonContainerFactory())
                ConfigHolder.instance.services.put(StorageBackend::class, StorageBridge())
                // greenrobot EventBus throws if the same subscriber is registered twice, so this
                // branch must not run twice in one process.
                EventBus.getDefault().register(BizEventReporter)
            }
            else -> {
                try {
                    val listener = PushMessageHandler()
                    // The enabled flag is read before the lock is taken; only the start or stop
                    // decision is guarded.
                    val enable = NotificationUtils.isPushMessageEnabled()
                    // Checking started and calling start under PushManager.lock keeps two
                    // concurrent runs from both starting the service.
                    synchronized(PushManager.lock) {
                        if (enable) {
                            if (!PushManager.started) {
                                PushManager.listener = listener
                                PushManager.start()
                            }
                        } else {
                            // With push disabled only the flag is cleared, so a later run with
                            // push enabled starts the service again.
                            PushManager.started = false
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from building the listener or starting push is only logged,
                    // and startup carries on.
                    DebugLog.logInfo("start push service error!")
                }
            }
        }
    }
}
