/*
 * Starts YiuPinSecurity with the application and attaches a LoginImp as its login handler. This
 * runs in the main process only, with 0 as the task's fourth argument.
 */
package com.allania.star.initial.security

import app.util.AppHelper
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.security.YiuPinSecurity

import java.util.PriorityQueue

class SecurityInitial : QueueIInitializer {
    override fun init(processName: String) {
        // Throwable is caught, errors included. If init throws, the login assignment is skipped
        // and startup continues with only a printed stack trace.
        try {
            YiuPinSecurity.getInstance().init(AppHelper.sApplication)
            YiuPinSecurity.getInstance().login = LoginImp()
        }catch (throwable: Throwable){
            throwable.printStackTrace()
        }

    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        queue.add(
            InitialTask(
                mutableListOf(ProcessConst.MAIN_PROCESS),
                SecurityInitial::class.java.simpleName,
                null,
                0,
                this
            )
        )
    }
}
