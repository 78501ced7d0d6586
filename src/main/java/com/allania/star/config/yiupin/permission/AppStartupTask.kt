/*
 * Performs per-process startup work chosen by type: type 0 clears a stored background-status flag
 * and installs the permission config, and any other type starts the customer-service helper.
 * registerTasks adds the task to the shared priority queue with its target process list.
 * runForProcess then performs the work for that type.
 */
package com.allania.star.config.yiupin.permission

import com.zalmefen.yiupin.R
import app.initial.Initializer
import app.initial.InitialTask
import app.share.AppContextHolder
import com.quanoto.base.app.process.ProcessConst
import app.util.PreferenceUtils
import app.util.ProcessUtils
import app.permission.PermissionRequester
import com.allania.start.sdk.customer.qiyu.util.QiyuHelper

import java.util.PriorityQueue

/**
 * 应用启动时按进程执行的初始化任务。
 */
class AppStartupTask(val type: Int) : Initializer {

    override fun runForProcess(processName: String) {
        if (type == 0) {
            // 主进程与网页进程仅其一在运行时，清除后台状态记录。
            val mainProcess = ProcessUtils.isProcessRunning(AppContextHolder.context.packageName)
            val appContext = AppContextHolder.context
            // The web process name is the package name with the process_web string resource
            // appended.
            val webProcess = ProcessUtils.isProcessRunning(StringBuilder(appContext.packageName).append(appContext.getString(R.string.process_web)).toString())
            if ((mainProcess && !webProcess) || (!mainProcess && webProcess)) {
                PreferenceUtils.remove("sp_app_background_status")
            }
            // Runs on every type 0 call, whether or not the background flag was removed.
            PermissionRequester.permissionConfig = PermissionConfigImpl()
        }
        //初始化七鱼客服服务。
        else {
            try {
                // Any Throwable from initialization is caught and printed instead of propagating
                // out of runForProcess.
                QiyuHelper.init(AppContextHolder.context)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun registerTasks(taskQueue: PriorityQueue<InitialTask>) {
        if (type == 0) {
            // Type 0 registers for the main and channel processes with value -1000 and returns, so it
            // is never also registered under "initial_all_process".
            taskQueue.add(InitialTask(listOf(ProcessConst.MAIN_PROCESS, ProcessConst.CHANNEL_PROCESS), AppStartupTask::class.java.simpleName, "isNoNeedPermissionCheck", -1000, this))
            return
        }

        // Other types leave the remaining InitialTask parameters at their defaults and target the
        // initial_all_process list.
        taskQueue.add(InitialTask(listOf("initial_all_process"), AppStartupTask::class.java.simpleName, initializer = this))
    }
}
