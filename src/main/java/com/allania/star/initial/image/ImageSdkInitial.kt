/*
 * Initializes Fresco with an OkHttp-backed image pipeline in the main, web and channel processes.
 * The pipeline config is built from a client derived from the request engine's client. In debug
 * builds, when the initial service reports that image sizes should be shown, a drawee config with
 * the debug overlay is also passed in. Any failure is printed and does not stop startup.
 */
package com.allania.star.initial.image

import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.initial.InitialService
import com.quanoto.modules.net.QuanotoRequestEngine

import java.util.PriorityQueue

class ImageSdkInitial : QueueIInitializer {
    override fun init(processName: String) {
        try {
            // This builds a separate client from the engine's settings. Changing it leaves
            // QuanotoRequestEngine.OKHTTP_CLIENT untouched.
            val okHttpClient = QuanotoRequestEngine.OKHTTP_CLIENT.newBuilder().build()
            val config = OkHttpImagePipelineConfigFactory.newBuilder(AppHelper.sApplication, okHttpClient).build()
            // AppUtils.IS_DEBUG is checked first, so the service lookup and isShowImageSize call
            // only happen in debug builds.
            if (AppUtils.IS_DEBUG && ServiceManager.getService(InitialService::class.java).isShowImageSize()) {
                val draweeConfig: DraweeConfig = DraweeConfig.newBuilder().setDrawDebugOverlay(true).build()
                Fresco.initialize(AppHelper.sApplication, config, draweeConfig)
            } else {
                Fresco.initialize(AppHelper.sApplication, config)
            }
        } catch (e: Throwable) {
            // An error thrown before Fresco.initialize, including one from the service lookup,
            // leaves Fresco uninitialized in this process.
            e.printStackTrace()
        }
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        // Positional arguments in order are the process list, task name, permission-check tag,
        // priority -940 and initializer.
        queue.add(InitialTask(mutableListOf(ProcessConst.MAIN_PROCESS,
                ProcessConst.WEB_PROCESS, ProcessConst.CHANNEL_PROCESS),
                ImageSdkInitial::class.java.simpleName,
                "isNoNeedPermissionCheck",
                -940,
                this))
    }
}
