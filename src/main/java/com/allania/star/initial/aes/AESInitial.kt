/*
 * Sets up the AES SDK in the main process only. init gathers pid, user type, account id and name,
 * and a dev or prod environment into a map. It then binds the Application and one lifecycle
 * callback to the shared AES.sAes and merges the map into its config. Existing bindings are kept
 * and only logged.
 */
package com.allania.star.initial.aes

import android.app.Application

import com.alibaba.aes.AES
import com.alibaba.aes.AESInternal
import com.alibaba.aes.AESLifeCycleCallback
import com.alibaba.aes.log.AESLog
import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService

import java.util.HashMap
import java.util.PriorityQueue

class AESInitial: IInitializer {
    override fun init(processName: String) {
        val config: MutableMap<String, String> = HashMap()
        config["pid"] = "YOUR_AES_PID" //aes返回的pid
        config["user_type"] = "101" //aes返回的user_type
        // A null account id or user name becomes an empty string, so the map never holds null.
        config["uid"] =
            ServiceManager.getService(KulaAccountService::class.java).accountId ?: "" //用户ID
        config["username"] =
            ServiceManager.getService(KulaAccountService::class.java).userName ?: "" //用户名
        val application: Application = AppHelper.sApplication
        // Debug builds report dev; all other builds report prod.
        config["env"] = if (AppUtils.isApkInDebug(application)) "dev" else "prod"

        // Bind the application and lifecycle callback only once
        val aes: AESInternal = AES.sAes
        if (aes.app != null) {
            AESLog.w("AESInternal", "app has initialized")
        } else {
            aes.app = application
        }
        if (aes.aesLifeCycleCallback != null) {
            AESLog.w("AESInternal", "aesLifeCycleCallback has initialized")
        } else {
            val callback = AESLifeCycleCallback()
            aes.aesLifeCycleCallback = callback
            // Registration goes through aes.app, which is either the application set above or one
            // bound earlier.
            aes.app.registerActivityLifecycleCallbacks(callback)
        }

        // putAll replaces earlier values for the same keys and leaves other keys unchanged.
        AES.sAes.sConfig.putAll(config)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(
            InitialTask(mutableListOf( ProcessConst.MAIN_PROCESS),
                AESInitial::class.java.simpleName,
                initializer = this
            )
        )
    }

}
