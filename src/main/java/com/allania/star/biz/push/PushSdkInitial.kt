/*
 * Registers push start-up as an initializer task for the main and channel processes. When the task
 * runs, it sets up the push SDK with its message and connection handlers, then the vendor push
 * manager for this device.
 */
package com.allania.star.biz.push

import app.util.AppHelper
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.allania.star.biz.push.handler.PushConnectionHandler
import com.allania.star.biz.push.handler.PushMessageHandler
import com.allania.star.sdk.push.PushManager
import com.allania.star.sdk.push.PushSdkManager
import java.util.PriorityQueue

class PushSdkInitial : QueueIInitializer {

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val tasksId = mutableListOf(ProcessConst.MAIN_PROCESS, ProcessConst.CHANNEL_PROCESS)
        queue.add(InitialTask(tasksId, PushSdkInitial::class.java.simpleName, initializer = this))
    }

    override fun init(processName: String) {
        // Any exception is only logged, and if PushSdkManager.init throws, PushManager.init is
        // skipped.
        try {
            PushSdkManager.init(PushMessageHandler(), PushConnectionHandler())
            // The Huawei and Xiaomi receivers report through PushManager.
            val vendorCallback = VendorPushCallback()
            // One VendorPushCallback instance is passed for both callback parameters.
            PushManager.init(VendorPushCallback.deviceVendor(), vendorCallback, vendorCallback)
        } catch (e: Exception) {
            AppHelper.i("start push service error!")
        }
    }

}
