/*
 * Clears a stored background-status flag when exactly one of the main and web processes is alive,
 * and then installs the permission config. The task is queued only for the main and web processes.
 */
package com.allania.star.config.yiupin.permission

import app.util.AppHelper
import com.quanoto.base.R
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.util.UrlUtils
import java.util.PriorityQueue

class PermissionInitial : QueueIInitializer {
    override fun init(processName: String) {
        // 主进程与H5进程仅有一个存活时，清除App后台状态
        val checkMain = AppHelper.hasProcess(AppHelper.sApplication.packageName)
        val application = AppHelper.sApplication
        // The web process name is the package name followed by the process_web string resource.
        val checkH5 = AppHelper.hasProcess(application.packageName + application.getString(R.string.process_web))
        // This acts as an exclusive-or. If both processes are alive, or neither is, the flag stays
        // in place.
        if (checkMain && !checkH5 || checkH5 && !checkMain) {
            AppHelper.remove("sp_app_background_status")
        }
        // The permission config is set on every run, whether or not the flag was cleared.
        UrlUtils.sPermissionConfig = PermissionConfigImpl()
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(InitialTask(arrayListOf(ProcessConst.MAIN_PROCESS, ProcessConst.WEB_PROCESS), PermissionInitial::class.java.simpleName,
                "isNoNeedPermissionCheck", -1000, this))
    }
}
