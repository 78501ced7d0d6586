/*
 * In the main process, init calls AppHelper.getServerTime and discards its result. It then stores
 * the current wall-clock time as the app install time if none has been recorded yet.
 */
package com.allania.star.initial.time

import app.util.AppHelper
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.initial.InitialService

import java.util.PriorityQueue

class TimeInitial : IInitializer {
    override fun init(processName: String) {
        // This call sits outside the try block, so an exception from it leaves init before the
        // install time is checked.
        AppHelper.getServerTime()
        try {
            val initialService = ServiceManager.getService(InitialService::class.java)
            // A stored value of 0 or less counts as unrecorded, so only the first run writes. For
            // example, a stored 0 leads to recording System.currentTimeMillis(), while any
            // positive value is kept as is.
            if (initialService.getAppInstallTime() <= 0L) {
                initialService.recordAppInstallTime(System.currentTimeMillis())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val list = mutableListOf(ProcessConst.MAIN_PROCESS)
        queue.add(
            InitialTask(
                list,
                TimeInitial::class.java.simpleName,
                null,
                0,
                this
            )
        )
    }

}
