/*
 * In the main and web processes, init first starts the screen-off receiver through
 * ScreenOffReceiver. It then registers a new NetworkChangeReceiver on the application context for
 * CONNECTIVITY_ACTION broadcasts.
 */
package com.allania.star.initial.screen

import android.content.IntentFilter
import android.net.ConnectivityManager

import app.util.AppHelper
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.allania.star.initial.net.NetworkChangeReceiver

import java.util.PriorityQueue

class BroadcastReceiverInitial : QueueIInitializer {
    override fun init(processName: String) {
        ScreenOffReceiver.launchScreenOffReceiver()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver is created inline and not kept in a field, so each call to init registers
        // another NetworkChangeReceiver instance.
        AppHelper.sApplication.registerReceiver(NetworkChangeReceiver(), filter)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val list = mutableListOf(ProcessConst.MAIN_PROCESS, ProcessConst.WEB_PROCESS)
        queue.add(
            InitialTask(
                list,
                BroadcastReceiverInitial::class.java.simpleName,
                null,
                0,
                this
            )
        )
    }
}
