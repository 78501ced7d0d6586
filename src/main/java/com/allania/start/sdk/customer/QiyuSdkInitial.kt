/*
 * Queues the customer-service SDK setup as a startup task and runs it against the application
 * object, printing any throwable instead of rethrowing it so that startup continues.
 */
package com.allania.start.sdk.customer

import app.util.AppHelper
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.allania.start.sdk.customer.qiyu.util.QiyuHelper
import java.util.PriorityQueue

class QiyuSdkInitial : IInitializer {
    override fun init(processName: String) {
        try {
            QiyuHelper.init(AppHelper.sApplication)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        // Queues this initializer under the "initial_all_process" tag, keyed by the simple name of
        // its class.
        queue.add(InitialTask(mutableListOf("initial_all_process"), QiyuSdkInitial::class.java.simpleName, "", 0, this))
    }
}
