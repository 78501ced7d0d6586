/*
 * Sets up in-app routing for the main and web processes. loadInQueue enqueues this class with the
 * string "isNoNeedPermissionCheck" and -950, and init hands all routing setup to a background
 * thread through ThreadCore. Because that work is posted rather than run inline, init returning
 * does not mean the route map and interceptors are ready yet.
 */
package com.allania.star.initial.router

import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.core.async.LifefulThreadTask
import com.quanoto.core.thread.ThreadCore
import com.quanoto.core.thread.ThreadTask
import com.quanoto.base.service.ServiceManager
import com.quanoto.core.center.gaia.GaiaRouter
import com.quanoto.core.center.router.RouterMap
import com.allania.base.router.intercept.ConfigInterceptor
import com.allania.base.router.intercept.ParserInterceptor
import com.allania.base.router.intercept.UrlSchemeInterceptor
import com.allania.base.service.app.AppBusinessService
import com.allania.star.sdk.webview.router.WebViewInterceptor

import java.util.PriorityQueue

class RouterInitial : QueueIInitializer {
    override fun init(processName: String) {
        // The ThreadTask is wrapped in a LifefulThreadTask, with null as the second argument,
        // before it is posted to the background.
        ThreadCore.getInstance().postBackground(LifefulThreadTask(object : ThreadTask() {
            override fun run() {
                // The route map is built first, then the global interceptors are added in a fixed
                // order: Config, UrlScheme, Parser, WebView (plain web URLs to the H5 container), and
                // then those from AppBusinessService.
                RouterMap.init()
                GaiaRouter.addGlobalInterceptor(ConfigInterceptor())
                GaiaRouter.addGlobalInterceptor(UrlSchemeInterceptor())
                GaiaRouter.addGlobalInterceptor(ParserInterceptor())
                GaiaRouter.addGlobalInterceptor(WebViewInterceptor())
                ServiceManager.getService(AppBusinessService::class.java).addGlobalInterceptors()
            }
        }, null))
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        // Both process names are listed, so each of those processes builds its own route map and
        // interceptor chain when its init runs.
        val list = mutableListOf(ProcessConst.MAIN_PROCESS, ProcessConst.WEB_PROCESS)
        val className = RouterInitial::class.java.simpleName
        queue.add(
            InitialTask(
                list,
                className,
                "isNoNeedPermissionCheck",
                -950,
                this
            )
        )
    }
}
