/*
 * Builds the network SDK's startup parameters and initialises the SDK with them. loadInQueue
 * registers this object as an InitialTask for the "initial_all_process" list, with -10 as its
 * fourth argument. init ignores the process name it receives.
 */
package com.allania.star.initial.networksdk

import android.util.Log
import anetwork.channel.http.NetworkSdkSetting

import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.ut.device.UTDevice

import java.util.HashMap
import java.util.PriorityQueue

class NetworkSDKInitial : QueueIInitializer {
    override fun init(processName: String) {
        // The map carries the UTDevice identifier under "deviceId" and the app channel under
        // "ttid". Both values are read before the try block, so a failure in either escapes init.
        val map = HashMap<String, Any>().also {
            it["deviceId"] = UTDevice.getUtdid(AppHelper.sApplication)
            it["ttid"] = AppUtils.getAppChannel()
        }
        // Any Exception from the SDK init is caught and logged, so startup carries on
        // either way.
        try {
            NetworkSdkSetting.init(
                AppHelper.sApplication,
                map
            )
        } catch (e: Exception) {
            Log.e("NetworkSDKInitial", "NetworkSdkSetting.init failed", e)
        }
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val list = mutableListOf("initial_all_process")
        queue.add(
            InitialTask(
                list,
                NetworkSDKInitial::class.java.simpleName,
                null,
                -10,
                this
            )
        )
    }
}
