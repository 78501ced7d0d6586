/*
 * Adds push setup to the app's startup queue. When the queue runs it, init starts the Agoo
 * lifecycle with the channel, app key and environment index, and names the service that receives
 * messages. In debug builds only, it also applies an environment value stored by the app.
 */
package com.allania.star.sdk.push.agoo

import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.util.UrlUtils
import com.taobao.accs.init.Launcher_InitAgooLifecycle
import com.taobao.agoo.TaobaoRegister

import java.util.HashMap
import java.util.PriorityQueue

class AgooInitial : QueueIInitializer {

    /**
     * Adds one InitialTask, tagged "initial_all_process", with this object as its initializer so
     * the queue can call init later.
     */
    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val task = InitialTask(
            mutableListOf("initial_all_process"),
            AgooInitial::class.java.simpleName,
            initializer = this
        )
        queue.add(task)
    }

    override fun init(processName: String) {
        val map = HashMap<String, Any>()
        // A null channel or key becomes an empty string, because the map holds non-null values.
        map["ttid"] = AppUtils.getAppChannel() ?: ""
        map["onlineAppKey"] = UrlUtils.ALI_APP_KEY ?: ""
        map["envIndex"] = 0

        //主动初始化
        Launcher_InitAgooLifecycle().init(AppHelper.sApplication, map)

        TaobaoRegister.setAgooMsgReceiveService("com.allania.star.sdk.push.agoo.YiupinAgooService")
        // Only debug APKs get the stored environment passed to setEnv.
        if (AppUtils.isApkInDebug(AppHelper.sApplication)) {
            TaobaoRegister.setEnv(AppHelper.sApplication, getAgooEnv())
        }
    }

    companion object {

        @JvmStatic
        fun getAgooEnv(): Int {
            // Reads "key_agoo_env" from AppHelper storage and returns 0 when it is unset.
            return AppHelper.getInt("key_agoo_env", 0)
        }
    }
}
