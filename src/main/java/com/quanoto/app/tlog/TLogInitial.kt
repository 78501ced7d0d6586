/*
 * Registers a main-process startup task for the TLog logging library. When the task runs, it
 * builds the logger from app, device and account identifiers. It then attaches the key, upload
 * target, uploader, remote-debug message sender and diagnosis to the same singleton.
 */
package com.quanoto.app.tlog

import app.util.AppHelper
import com.quanoto.app.AppUtils
import com.quanoto.base.app.init.IInitializer
import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.base.service.ServiceManager
import com.quanoto.base.service.login.KulaAccountService
import com.quanoto.base.util.UrlUtils
import com.taobao.android.tlog.message.TLogMessage
import com.taobao.android.tlog.uploader.TLogUploader
import com.taobao.tao.log.LogLevel
import com.taobao.tao.log.TLogInitializer
import com.taobao.tlog.adapter.TLogDiagnose
import com.ut.device.UTDevice

import java.util.PriorityQueue
import java.util.UUID

class TLogInitial: IInitializer {
    override fun loadInQueue(initializerQueue: PriorityQueue<InitialTask>) {
        // No extraRule is passed, so the default empty string applies and InitialManager holds
        // this task back until required permissions are granted; priority 10 runs after any lower
        // value.
        initializerQueue.add(InitialTask(mutableListOf(ProcessConst.MAIN_PROCESS), TLogInitial::class.java.simpleName, priority = 10, initializer = this))
    }

    override fun init(currentProcessName: String) {
        val context = AppHelper.sApplication
        val appkey = UrlUtils.ALI_APP_KEY
        // A new random UUID is made on every call, so the security key differs on each launch.
        val secret = UUID.randomUUID().toString()
        // The account id is read once, so the logger gets whatever value the service holds at
        // startup.
        val userNick = ServiceManager.getService(KulaAccountService::class.java).accountId
        TLogInitializer.getInstance()
                .builder(context, LogLevel.E, "logs", currentProcessName, appkey, AppUtils.getVersionName())
                .setApplication(context)
                .setSecurityKey(secret)
                .setUserNick(userNick)
                .setUtdid(UTDevice.getUtdid(context))
                .setAppId("$appkey@android")
                .setProcessName(currentProcessName)
                .setPackageName(context.packageName)
                .setLogMaxSize(50L * 1024 * 1024)
                .setBufferSize(600)
                .init()
        // This and the settings below go to the singleton only after init() has returned.
        TLogInitializer.getInstance().changeRsaPublishKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDACoT4k+/fPAlyqBIsHI0WxT85TfJGFgOOBSuYDQld1vNgevqmbkWMVU+fuhH36G0Rjo0NmfydYWaIvciXQa2qGtr3d+cMR0680E671cJsuDmSVTLZU6/Xb8UeieX5b1oYdXxOztzmuxjisTGujuDryArU79/5SjH+ZOxv0t/OwIDAQAB")
        TLogInitializer.getInstance().accsServiceId = "ha-remote-debug"
        TLogInitializer.getInstance().ossBucketName = "motu-debug-log"
        TLogInitializer.getInstance().setLogUploader(TLogUploader())

        //配置TLog的远程调试,消息发送者。
        TLogInitializer.getInstance().setMessageSender(TLogMessage())
        TLogDiagnose.init()

    }
}
