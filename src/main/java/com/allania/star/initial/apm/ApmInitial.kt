/*
 * Sets up the APM monitoring library in the main process. It switches page-visibility detection to
 * the shadow algorithm, ties the library's logging to the debug flag, and adds activity class
 * names to the page black and white lists. It then starts the monitor with device, app key,
 * version, process and channel values. loadInQueue only adds the task to the queue, so init runs
 * when the queue owner reaches it.
 */
package com.allania.star.initial.apm

import com.alibaba.motu.tbrest.data.RestOrangeConfigure
import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.util.UrlUtils
import com.taobao.monitor.adapter.SimpleApmInitiator
import com.taobao.monitor.adapter.common.TBAPMConstants
import com.taobao.monitor.impl.common.PageVisibleAlgorithm
import com.taobao.monitor.impl.logger.Logger
import com.taobao.monitor.impl.processor.launcher.PageList
import com.ut.device.UTDevice

import java.util.HashMap
import java.util.PriorityQueue

class ApmInitial : QueueIInitializer {
    override fun init(processName: String) {
        // These global settings are written before SimpleApmInitiator.init is called, so they are
        // already in place when the initiator starts.
        TBAPMConstants.needShadowAlgorithm = true
        TBAPMConstants.defaultPageVisibleAlgorithm = PageVisibleAlgorithm.SHADOW
        Logger.isDebug = UrlUtils.DEBUG
        if (UrlUtils.DEBUG) {
            // Only debug builds change dataSize; release builds keep the holder's existing value.
            RestOrangeConfigure.Holder.INSTANCE.dataSize = 1024
        }
        // The entries are full class names held as strings, so renaming or moving one of these
        // activities quietly removes it from the list.
        PageList.blackList.add("com.allania.star.config.yiupin.splash.KulaSplashActivity")
        PageList.whiteList.add("com.quanoto.modules.main.controller.MainActivity")
        PageList.whiteList.add("com.allania.star.config.yiupin.welcome.WelcomeActivity")
        PageList.whiteList.add("com.allania.star.login.ui.LoginActivity")
        val params = HashMap<String, Any>()
        params["deviceId"] = UTDevice.getUtdid(AppHelper.sApplication)
        // The map's value type is non-null Any, so a null app key is stored as an empty string.
        params["onlineAppKey"] = UrlUtils.ALI_APP_KEY ?: ""
        params["appVersion"] = AppUtils.getVersionName()
        params["process"] = processName
        params["channel"] = AppUtils.getAppChannel()
        //apm需要这些信息
        val simpleApmInitiator = SimpleApmInitiator()
        simpleApmInitiator.init(AppHelper.sApplication, params)
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        // Positional arguments in order are the process list, task name, permission-check tag,
        // priority -1900 and initializer.
        queue.add(InitialTask(mutableListOf(ProcessConst.MAIN_PROCESS), ApmInitial::class.java.simpleName, "isNoNeedPermissionCheck", -1900, this))
    }
}
