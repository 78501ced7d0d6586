/*
 * In the main process, installs a SoLoaderShim handler so that the image library's native
 * libraries are loaded through ReLinker.
 */
package com.allania.star.initial.image

import android.app.Application

import com.facebook.common.soloader.SoLoaderShim
import com.getkeepsafe.relinker.ReLinker
import app.util.AppHelper
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.process.ProcessConst

import java.util.PriorityQueue

class ImagePipelineInitial : IInitializer {
    override fun init(processName: String) {
        try {
            // The lambda runs each time a library name is requested. It reads the application at
            // that moment, not when the handler is installed.
            SoLoaderShim.setHandler(SoLoaderShim.Handler {
                val application: Application = AppHelper.sApplication
                ReLinker.loadLibrary(application, it, null, null)
            })
        } catch (e: Throwable) {
            // If installing the handler throws, the error is only printed and startup goes on.
            e.printStackTrace()
        }
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(mutableListOf(ProcessConst.MAIN_PROCESS), initialName = ImagePipelineInitial::class.java.simpleName, initializer = this))
    }
}
