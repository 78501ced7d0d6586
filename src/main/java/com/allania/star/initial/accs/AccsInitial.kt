/*
 * Starts the ACCS client during app startup. loadInQueue adds one task tagged for all processes
 * with this object as its initializer. init builds the launcher parameters from the app channel,
 * the app key, environment index 0 and the account id, then starts Launcher_InitAccs.
 */
package com.allania.star.initial.accs

import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.UrlUtils
import com.taobao.accs.client.GlobalClientInfo
import com.taobao.accs.init.Launcher_InitAccs

import java.util.HashMap
import java.util.PriorityQueue

class AccsInitial: QueueIInitializer {
    override fun init(processName: String) {
        // The global client info is created for the application before the launcher runs.
        GlobalClientInfo.getInstance(AppHelper.sApplication)
        val params: MutableMap<String, Any> = HashMap()
        val channelId: String = AppUtils.getAppChannel()
        params["ttid"] = channelId
        // A null app key is sent as an empty string.
        params["onlineAppKey"] = UrlUtils.ALI_APP_KEY ?: ""
        params["envIndex"] = 0
        params["userId"] = ServiceManager.getService(KulaAccountService::class.java).accountId
        Launcher_InitAccs().init(AppHelper.sApplication, params)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(
            InitialTask(mutableListOf("initial_all_process"),
            AccsInitial::class.java.simpleName,
            initializer = this
            )
        )
    }
}
