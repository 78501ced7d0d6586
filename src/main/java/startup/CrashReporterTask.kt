/*
 * Startup initializer that registers one of two tasks depending on kind. Kind 0 adds a task for
 * all processes with extra flags and a fixed ordering argument; other kinds add a main-process
 * task. runForProcess branches on the same kind through getType. Kind 0 enables the crash
 * reporter; other kinds prepare DateUtils and release a media state whose duration is not
 * positive.
 */
package startup

import app.initial.InitialTask
import app.initial.Initializer
import app.media3.MediaState
import app.share.AppContextHolder
import app.share.KulaShareUtils
import app.util.DateUtils
import com.alibaba.motu.crashreporter.MotuCrashReporter
import com.alibaba.motu.crashreporter.ReporterConfigure
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.util.UrlUtils
import service.ServiceRouter
import task.TypedTask
import java.util.PriorityQueue

class CrashReporterTask(@JvmField val kind: Int) : Initializer, TypedTask {
    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        when (kind) {
            // The kind 0 task is registered for the "initial_all_process" group and named after
            // this class.
            0 -> queue.add(InitialTask(
                    listOf("initial_all_process"),
                    CrashReporterTask::class.java.simpleName,
                    "isNoNeedPermissionCheck",
                    -1999,
                    this))
            else -> queue.add(InitialTask(
                    listOf(ProcessConst.MAIN_PROCESS),
                    CrashReporterTask::class.java.simpleName,
                    initializer = this))
        }
    }

    /**
     * processName is not consulted here; the branch depends only on kind.
     */
    override fun runForProcess(processName: String) {
        when (getType()) {
            0 -> {
                val application = AppContextHolder.application
                val appKey = KulaShareUtils.traceId
                val appVersion = UrlUtils.VERSION_NAME
                val reporterConfigure = ReporterConfigure()
                reporterConfigure.setEnableDebug(false)
                reporterConfigure.setEnableDumpSysLog(true)
                reporterConfigure.setEnableDumpRadioLog(true)
                reporterConfigure.setEnableDumpEventsLog(true)
                // ANR capture is on but limited to the main thread, all threads are dumped, and
                // deduplication is off.
                reporterConfigure.setEnableCatchANRException(true)
                reporterConfigure.setEnableANRMainThreadOnly(true)
                reporterConfigure.setEnableDumpAllThread(true)
                reporterConfigure.enableDeduplication = false
                reporterConfigure.isCloseMainLooperSampling = true
                try {
                    // The trace id serves both as the app key with an "@android_" suffix and as
                    // the plain key.
                    MotuCrashReporter.getInstance().enable(
                            application,
                            appKey + "@android_",
                            appKey,
                            appVersion,
                            null,
                            null,
                            reporterConfigure)
                } finally {
                    // Lifecycle callbacks are registered even if enable throws, and that exception
                    // still propagates.
                    MotuCrashReporter.getInstance().registerLifeCallbacks(application)
                }
            }
            else -> {
                DateUtils.prepare()
                try {
                    val state = ServiceRouter.getService(MediaState::class.java)
                    // A zero or negative duration marks the media state for release.
                    if (state.duration <= 0L) {
                        System.currentTimeMillis()
                        state.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Nothing is held between runs, so reset has no effect.
     */
    override fun reset() {

    }

    override fun getType(): Int {
        return kind
    }
}
