/*
 * Sets up the crash reporter at startup. init builds a ReporterConfigure from the UrlUtils debug
 * flag and a fixed set of dump and ANR options, then hands it to MotuCrashReporter together with
 * the application, app key and version name. loadInQueue adds this object to the startup queue as
 * a task tagged "initial_all_process".
 */
package com.allania.star.config.yiupin.crash

import com.alibaba.motu.crashreporter.MotuCrashReporter
import com.alibaba.motu.crashreporter.ReporterConfigure
import app.util.AppHelper
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.util.UrlUtils
import java.util.PriorityQueue

class CrashInitial : IInitializer {

    override fun init(processName: String) {
        val application = AppHelper.sApplication
        val appKey = UrlUtils.ALI_APP_KEY
        val appVersionCode = UrlUtils.VERSION_NAME
        val isDebugMode = UrlUtils.DEBUG
        val reporterConfigure = ReporterConfigure()
        // Only debug output follows the build flag; the other options below are fixed and do not
        // vary by build.
        reporterConfigure.isEnableDebug = isDebugMode
        reporterConfigure.isEnableDumpSysLog = true
        reporterConfigure.isEnableDumpRadioLog = true
        reporterConfigure.isEnableDumpEventsLog = true
        reporterConfigure.isEnableCatchANRException = true
        reporterConfigure.isEnableANRMainThreadOnly = true
        reporterConfigure.isEnableDumpAllThread = true
        reporterConfigure.enableDeduplication = false
        reporterConfigure.isCloseMainLooperSampling = true
        // The meta key is the app key with "@android_" appended, so a key "abc" becomes
        // "abc@android_".
        val metaAppKey: String = appKey + "@android_"
        // Because the registration sits in finally, lifecycle callbacks are registered even if
        // enable throws, and the exception still propagates afterwards.
        try {
            MotuCrashReporter.getInstance().enable(
                    application,
                    metaAppKey,
                    appKey,
                    appVersionCode,
                    null,
                    null, reporterConfigure)
        } finally {
            // 无论enable是否成功都注册生命周期回调
            MotuCrashReporter.getInstance().registerLifeCallbacks(application)
        }
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(arrayListOf("initial_all_process"), CrashInitial::class.java.simpleName,
                "isNoNeedPermissionCheck", -1999, this))
    }
}
