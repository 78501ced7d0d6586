/*
 * Registers a task-switch listener in every process. When the main or web process comes to the
 * foreground, it calls startInitializeService, which starts InitializeService and posts a message
 * with mWhat 90 on the event bus. The main process passes mAppInitialize, which is true only on
 * its first foreground switch. The web process always passes false. Every foreground switch also
 * removes mKillProcessRunnable from ThreadCore.
 */
package com.allania.star.initial.lifecycle

import android.content.Intent

import app.util.AppHelper
import com.quanoto.app.ActivityLifecycleCallbacksImpl
import com.quanoto.base.app.HTApplication
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.msg.QuanotoMessage
import com.quanoto.base.util.ActivityUtils
import com.quanoto.core.thread.ThreadCore
import com.allania.star.initial.service.InitializeService

import java.util.PriorityQueue

class ActivityLifecycleInitial : QueueIInitializer {

    //是否是第一次启动app
    @JvmField
    var mAppInitialize: Boolean = true

    override fun init(processName: String) {
        ActivityLifecycleCallbacksImpl.init(AppHelper.sApplication).registerListener(object : ActivityLifecycleCallbacksImpl.OnTaskSwitchListener {
            override fun onTaskSwitchToBackground() {
                // Background switches are only logged, and only in the main or web process.
                if (processName == ProcessConst.MAIN_PROCESS || processName == ProcessConst.WEB_PROCESS) {
                    AppHelper.d("process", processName + " --> onSwitchToBackground")
                }
            }

            override fun onTaskSwitchToForeground() {
                // This runs before the process check, so in any process a pending kill posted to
                // ThreadCore is dropped as soon as the app returns to the foreground.
                ThreadCore.getInstance().removeCallbacks(mKillProcessRunnable)
                if (processName == ProcessConst.MAIN_PROCESS || processName == ProcessConst.WEB_PROCESS) {
                    AppHelper.d("process", processName + " --> onSwitchToForeground")
                    if (processName == ProcessConst.MAIN_PROCESS) {
                        startInitializeService(mAppInitialize)
                    } else {
                        startInitializeService(false)
                    }
                    // Cleared after the service call, so the first switch still passes true. For
                    // example, in the main process the first switch passes true and every later
                    // one passes false.
                    mAppInitialize = false
                }
            }
        })
    }

    @JvmField
    val mKillProcessRunnable = Runnable {
        // Background state is checked again when the runnable runs, so nothing is killed if the
        // app is back in the foreground by then.
        if (ActivityUtils.isAppInBackgroundInternal()) {
            AppHelper.e("Killing all processes.")
            AppHelper.killAllProcesses()
        }
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(mutableListOf("initial_all_process"), initialName = ActivityLifecycleInitial::class.java.simpleName, priority = -10, initializer = this))
    }

    /**
     * 开启服务
     *
     * @param isAppInitialize 是否第一次启动app
     */
    fun startInitializeService(isAppInitialize: Boolean) {
        val intent = Intent(AppHelper.sApplication, InitializeService::class.java)
        intent.action = "com.quanoto.intent.action.ACTION_INITIALIZE"
        intent.putExtra("extra.app.initialize", isAppInitialize)
        // The event bus post below follows the start request on every call, whether the call comes
        // from the listener or from outside it.
        AppHelper.safeStartService(AppHelper.sApplication, intent)
        AppHelper.d("intent", intent.action)
        val quanotoMessage = QuanotoMessage()
        quanotoMessage.mWhat = 90
        HTApplication.getEventBus().post(quanotoMessage)
    }
}
