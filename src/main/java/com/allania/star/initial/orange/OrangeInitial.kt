/*
 * Configures and starts the Orange configuration client for the main process only. init fills an
 * OConfig.Builder with the app key, the version name and fixed mode values, builds it, and hands
 * the result to the shared OrangeConfigImpl instance.
 */
package com.allania.star.initial.orange

import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.util.UrlUtils
import com.taobao.orange.OConfig
import com.taobao.orange.OrangeConfigImpl

import java.util.PriorityQueue

class OrangeInitial : IInitializer {
    override fun init(processName: String) {

        val builder = OConfig.Builder()
        builder.appKey = UrlUtils.ALI_APP_KEY
        builder.appVersion = AppUtils.getVersionName()
        // online environment
        builder.env = 0
        // event-driven index update mode
        builder.indexUpdateMode = 1
        builder.time = 0L
        val config = builder.build()
        // init has no try block, so any exception from build or from this call propagates to
        // whoever called init.
        OrangeConfigImpl.mInstance.init(AppHelper.sApplication, config)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        val list = mutableListOf(ProcessConst.MAIN_PROCESS)
        queue.add(
            InitialTask(
                list,
                OrangeInitial::class.java.simpleName,
                null,
                -990,
                this
            )
        )
    }
}
