/*
 * Registers a main-process task whose init passes the application to OptionHelper.init and does
 * nothing else; the processName argument is unused.
 */
package com.allania.star.initial.phenix

import ch.qos.logback.core.util.OptionHelper

import app.util.AppHelper
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst

import java.util.PriorityQueue

class PhenixInitial : QueueIInitializer {
    override fun init(processName: String) {
        OptionHelper.init(AppHelper.sApplication)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val list = mutableListOf(ProcessConst.MAIN_PROCESS)
        // The fourth argument is 0, the same value several other initializers in this package use.
        queue.add(
            InitialTask(
                list,
                PhenixInitial::class.java.simpleName,
                null,
                0,
                this
            )
        )
    }

}
