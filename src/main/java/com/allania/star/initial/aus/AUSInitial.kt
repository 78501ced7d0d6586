/*
 * Prepares the upload library's global state in the main process. It first gives the library the
 * application context and stores the app key under three element indexes. It then builds an
 * environment and a dependency from that environment, and registers the dependency keyed by the
 * environment's instance type.
 */
package com.allania.star.initial.aus

import android.app.Application

import app.util.AppHelper
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.util.UrlUtils
import com.uploader.export.IUploaderDependency
import com.uploader.export.UploaderGlobal
import com.uploader.portal.UploaderDependencyImpl
import com.uploader.portal.UploaderEnvironmentImpl2

import java.util.PriorityQueue

class AUSInitial : IInitializer {
    override fun init(processName: String) {
        val application: Application = AppHelper.sApplication
        UploaderGlobal.setContext(application)
        // The same app key goes under indexes 0, 2 and 1. Unlike ApmInitial, no empty-string
        // fallback is applied here.
        UploaderGlobal.putElement(0, UrlUtils.ALI_APP_KEY)
        UploaderGlobal.putElement(2, UrlUtils.ALI_APP_KEY)
        UploaderGlobal.putElement(1, UrlUtils.ALI_APP_KEY)
        val environment = UploaderEnvironmentImpl2(application)
        environment.environment = 0
        val dependencyImpl: IUploaderDependency = UploaderDependencyImpl(application, environment)
        // The key is read back from the dependency's own environment, which is the one configured
        // just above.
        UploaderGlobal.dependencyMap.put(
                dependencyImpl.environment.instanceType,
                dependencyImpl
        )
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        // Only the process list, name and initializer are given, so the permission tag and
        // priority take InitialTask's defaults.
        queue.add(InitialTask(mutableListOf(ProcessConst.MAIN_PROCESS), initialName = AUSInitial::class.java.simpleName, initializer = this))
    }
}
