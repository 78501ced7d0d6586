/*
 * Registers one task, for every process, that reacts to the app switching between foreground and
 * background. On each foreground switch it cancels a pending ProcessActionTask.KILL callback. In
 * the main and channel processes only, it then starts the initialize service and posts an
 * event-bus message, while background switches there are only traced. The firstLaunch flag is
 * shared across these callbacks, so only the main process's first foreground reports a first
 * launch.
 */
package app.init3

import android.content.Intent
import app.initial.Initializer
import app.initial.InitialTask
import com.quanoto.base.app.process.ProcessConst
import app.share.AppContextHolder
import app.task.ThreadManager
import app.util.DebugLog
import com.zalmefen.yiupin.magic.ProcessActionTask
import com.quanoto.app.ForegroundMonitor
import com.quanoto.base.app.HTApplication
import com.quanoto.base.msg.QuanotoMessage
import com.allania.star.initial.service.InitializeService
import java.util.PriorityQueue
import kotlinx.coroutines.f0_2

class AppLifecycleInitializer : Initializer {
    private val magicConfig = ProcessActionTask.KILL

    private var firstLaunch = true

    override fun registerTasks(tasks: PriorityQueue<InitialTask>) {

        // The queue polls lower priorities first, so -10 runs ahead of any task with a higher
        // value, and this process name matches in runTasks whatever the current process is.
        val task = InitialTask(
            processNames =  listOf("initial_all_process"),
            initialName = AppLifecycleInitializer::class.java.simpleName,
            priority = -10,
            initializer = this
        )
        tasks.add(task)
    }


    override fun runForProcess(processName: String) {
        val ret = ForegroundMonitor.init(AppContextHolder.application)
        val listener = object : ForegroundMonitor.ForegroundListener {
            override fun onBackground() {
                if (processName == ProcessConst.MAIN_PROCESS || processName == ProcessConst.CHANNEL_PROCESS) {
                    DebugLog.traceEvent("$processName --> onSwitchToBackground")
                }
            }

            override fun onForeground() {
                ThreadManager.getInstance().removeCallbacks(magicConfig)
                if (processName == ProcessConst.MAIN_PROCESS || processName == ProcessConst.CHANNEL_PROCESS) {
                    DebugLog.traceEvent("$processName --> onSwitchToForeground")
                    // Example: the main process's first foreground sends true and later ones send
                    // false. The channel process always sends false, yet it also clears
                    // firstLaunch.
                    if (processName == ProcessConst.MAIN_PROCESS) {
                        startInitializeService(firstLaunch)
                    } else {
                        startInitializeService(false)
                    }
                    firstLaunch = false
                }
            }
        }
        ret.addListener(listener)
    }


    /**
     * 启动初始化服务并发送初始化消息
     * Starts the initialize service and posts an initialize message
     */
    private fun startInitializeService(isFirstAppLaunch: Boolean) {
        // The boolean extra tells the service whether this is the first launch; the message posted
        // afterwards carries only its what code.
        val service = Intent(
            AppContextHolder.appContext,
            InitializeService::class.java
        )
        service.action = "com.quanoto.intent.action.ACTION_INITIALIZE"
        service.putExtra(
            "extra.app.initialize",
            isFirstAppLaunch
        )
        f0_2.F(AppContextHolder.appContext, service)
        DebugLog.traceEvent(service.action)
        val message = QuanotoMessage()
        message.mWhat = 90
        HTApplication.getEventBus().post(message)
    }
}
