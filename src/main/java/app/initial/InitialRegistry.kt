/*
 * Collects every initializer's tasks into one shared priority queue when the object is created,
 * and drains it per process through runner. Tasks come out in ascending priority, not registration
 * order. Each runs only if its process list names the current process or the all-process marker.
 * Draining stops early, putting the current task back, when privacy is not agreed or a
 * permission-checked task lacks permission, so a later runTasks call resumes where it left off.
 */
package app.initial

import app.bridge2.ProcessEntryTask
import app.core.AppSupport
import app.crash2.HmacSignPlugin
import app.init4.InitTask
import app.device2.DeviceMediaModule
import app.loader.SoLoaderPlugin
import app.init.tasks.NoPermissionInitTask
import app.init2.AccsProcessInitializer
import app.init3.AppLifecycleInitializer
import app.module.init.ModuleInitTask
import app.network.NetworkInitTask
import app.check.CommonUtils as PermissionUtils
import app.util2.CommonUtils
import app.session.PushUtils
import com.quanoto.app.ProcessInitializer
import com.allania.star.config.yiupin.permission.AppStartupTask
import com.allania.star.sdk.push.agoo.AgooConfigInitial
import startup.CrashReporterTask
import java.util.PriorityQueue

object InitialRegistry {

    private val tasks = PriorityQueue<InitialTask>()
    internal var currentProcess = ""
    @JvmField
    val runner = TaskRunner2()

    private fun register(initializer: Initializer) {
        initializer.registerTasks(tasks)
    }

    class TaskRunner2 {
        fun runTasks(curProcess: String) {
            currentProcess = curProcess

            // A task runs once for each matching entry in processNames, so a list naming both the
            // current process and the marker runs it twice.
            while (tasks.isNotEmpty()) {
                val task = tasks.poll()
                // 隐私未同意
                if (!CommonUtils.isPrivacyAgreed()) {
                    tasks.add(task)
                    return
                }
                // 权限未同意
                if (!PermissionUtils.hasPermission() && task.rule != "isNoNeedPermissionCheck") {
                    // Returning here also holds back every later task, including ones whose rule
                    // skips the permission check.
                    tasks.add(task)
                    return
                }
                task.processNames.forEach { proName ->
                    if (proName == currentProcess || proName == "initial_all_process") {
                        task.initializer.runForProcess(currentProcess)
                    }
                }
            }
        }

    }


    /**
     * Tasks with equal priority leave the queue in no defined order, so the order of these calls
     * does not decide run order.
     */
    init {
        register(ModuleInitTask(0))
        register(ModuleInitTask(1))
        register(AccsProcessInitializer(0))
        // AppUtils, SettingsInitTask, ApiEnvironment and StyleableAttrs were registered here; no
        // such initialisers are in the tree.
        register(ProcessEntryTask(0))
        register(AppSupport)
        register(HmacSignPlugin())
        register(NoPermissionInitTask())
        register(PushUtils())
        register(AppStartupTask(1))

        register(SoLoaderPlugin())
        register(CrashReporterTask(1))
        register(AgooConfigInitial())

        register(ProcessInitializer(0))

        register(AccsProcessInitializer(1))
        register(ProcessEntryTask(1))

        register(InitTask(1))
        register(NetworkInitTask())

        register(AppLifecycleInitializer())
        register(AppStartupTask(0))

        register(InitTask(0))
        register(ProcessInitializer(2))
        register(ProcessInitializer(1))

        register(DeviceMediaModule())
        register(CrashReporterTask(0))
    }
}
