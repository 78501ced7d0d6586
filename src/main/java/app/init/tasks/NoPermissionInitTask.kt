/*
 * Registers one initializer for the main and channel processes under the rule
 * "isNoNeedPermissionCheck" with priority -950. When it runs, it hands router setup to the thread
 * pool. That background job loads the route registry, adds three global interceptors, then
 * initializes the IntentRouter service.
 */
package app.init.tasks

import app.crop.GaiaRouter
import app.crop.task.RouterRegistry
import app.initial.InitialTask
import app.initial.Initializer
import app.net.GaiaRequestInterceptor
import app.net.UrlDecodeInterceptor
import app.net.WebRouteInterceptor
import app.task.PriorityRunnable
import app.task.ThreadManager
import app.task.callback.WeakTask
import com.quanoto.base.app.process.ProcessConst
import java.util.PriorityQueue
import router.IntentRouter
import service.ServiceRouter

class NoPermissionInitTask : Initializer {
    override fun registerTasks(taskQueue: PriorityQueue<InitialTask>) {
        taskQueue.add(
            InitialTask(
                processNames = listOf(ProcessConst.MAIN_PROCESS, ProcessConst.CHANNEL_PROCESS),
                initialName = NoPermissionInitTask::class.java.simpleName,
                rule = "isNoNeedPermissionCheck",
                priority = -950,
                initializer = this
            )
        )
    }

    override fun runForProcess(processName: String) {
        // processName is ignored, so every registered process does the same work, wrapped in a
        // WeakTask with a null second argument.
        ThreadManager.getInstance().executeOnPool(WeakTask(AsyncInitRunnable(), null))
    }

    class AsyncInitRunnable : PriorityRunnable() {
        override fun run() {
            // Reading the route map makes sure the registry class is initialized.
            RouterRegistry.routes
            // Interceptors are added in this order: request, URL-decode, web-route.
            GaiaRouter.addGlobalInterceptor(GaiaRequestInterceptor())
            GaiaRouter.addGlobalInterceptor(UrlDecodeInterceptor())
            GaiaRouter.addGlobalInterceptor(WebRouteInterceptor())
            ServiceRouter.getService<IntentRouter>(IntentRouter::class.java).initialize()
        }
    }

}
