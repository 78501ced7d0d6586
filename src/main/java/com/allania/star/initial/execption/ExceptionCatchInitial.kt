/*
 * In every process, installs a FinalUncaughtExceptionHandler as the default uncaught-exception
 * handler. The handler keeps whatever handler was installed before it.
 */
package com.allania.star.initial.execption

import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer

import java.util.PriorityQueue

class ExceptionCatchInitial : QueueIInitializer {
    override fun init(processName: String) {
        val mFinalUncaughtExceptionHandler = FinalUncaughtExceptionHandler()
        // The previous default must be read before setDefaultUncaughtExceptionHandler runs.
        // Reading it afterwards would return this new handler itself.
        mFinalUncaughtExceptionHandler.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(mFinalUncaughtExceptionHandler)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(mutableListOf("initial_all_process"), initialName = ExceptionCatchInitial::class.java.simpleName, priority = -10, initializer = this))
    }
}
