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
import initstages.InitStages
import java.util.PriorityQueue
import router.IntentRouter
import service.ServiceRouter

class NoPermissionInitTask : Initializer {
    override fun registerTasks(taskQueue: PriorityQueue<InitialTask>) {
        // Waits for both the primary and secondary stages, and is picked only when the
        // isNoNeedPermissionCheck selector applies.
        taskQueue.add(
            InitialTask(
                dependencies = listOf(InitStages.PRIMARY_STAGE, InitStages.SECONDARY_STAGE),
                name = NoPermissionInitTask::class.java.simpleName,
                selector = "isNoNeedPermissionCheck",
                priority = -950,
                action = this
            )
        )
    }

    override fun runForProcess(processName: String) {
        // Registration runs on the pool, so the process start thread does not wait for it.
        ThreadManager.getInstance().executeOnPool(WeakTask<Any>(AsyncInitRunnable(), null))
    }

    class AsyncInitRunnable : PriorityRunnable() {
        override fun run() {
            // Reading the route map makes sure the registry class is initialized.
            RouterRegistry.routeMap
            // Global interceptors are added in this order: request, URL decode, then web route.
            GaiaRouter.addGlobalInterceptor(GaiaRequestInterceptor())
            GaiaRouter.addGlobalInterceptor(UrlDecodeInterceptor())
            GaiaRouter.addGlobalInterceptor(WebRouteInterceptor())
            ServiceRouter.getService<IntentRouter>(IntentRouter::class.java).initialize()
        }
    }

}
