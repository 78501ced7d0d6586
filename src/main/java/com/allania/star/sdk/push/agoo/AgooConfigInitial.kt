/*
 * Registers a push-channel setup task for the main and channel processes. When the task runs, it
 * hands a runnable to the shared thread pool, and that runnable registers the device with the Agoo
 * push service. On success, it binds the account service's phone number as the push alias through
 * TaobaoRegister.setAlias. Registration failures are ignored, so no alias is set and nothing is
 * retried here.
 */
package com.allania.star.sdk.push.agoo

import app.account.AccountService
import app.initial.Initializer
import app.initial.InitialTask
import com.quanoto.base.app.process.ProcessConst
import app.share.AppContextHolder
import app.share.KulaShareUtils
import app.task.PriorityRunnable
import app.task.ThreadManager
import app.task.callback.WeakTask
import com.quanoto.app.ChannelUtils
import com.quanoto.base.agoo.YiupinAgooCallback
import com.taobao.agoo.IRegister
import com.taobao.agoo.TaobaoRegister
import service.ServiceRouter
import java.util.PriorityQueue

class AgooConfigInitial : Initializer {

    override fun registerTasks(initialTasks: PriorityQueue<InitialTask>) {
        // Adds one task with priority value 0 for both listed processes. The task is named by this
        // class's simple name and runs this instance.
        initialTasks.add(
            InitialTask(
                listOf(ProcessConst.MAIN_PROCESS, ProcessConst.CHANNEL_PROCESS),
                AgooConfigInitial::class.java.simpleName,
                0,
                this
            )
        )
    }

    override fun runForProcess(process: String) {
        // Registration and alias binding run on a pool thread instead of the calling thread. The
        // WeakTask wrapper gets null as its second argument.
        ThreadManager.getInstance()
            .executeOnPool(WeakTask(object : PriorityRunnable() {
                override fun run() {
                    TaobaoRegister.register(
                        AppContextHolder.context,
                        "default",
                        KulaShareUtils.traceId,
                        null,
                        ChannelUtils.getCurrentChannelName(),
                        object : IRegister() {
                            override fun onSuccess(s: String?) { // 注册成功后将账号手机号绑定为推送别名
                                val accountService = ServiceRouter.getService(
                                    AccountService::class.java
                                )
                                // Whatever accountService.phone holds is passed as the alias
                                // unchanged, and the outcome is reported to a new
                                // YiupinAgooCallback.
                                TaobaoRegister.setAlias(
                                    AppContextHolder.context,
                                    accountService.phone,
                                    YiupinAgooCallback()
                                )
                            }

                            // Failures are dropped silently, so the alias step is never reached.
                            override fun onFailure(errorCode: String?, errorMsg: String?) {}
                        })
                }
            }, null))
    }
}
