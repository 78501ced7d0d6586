/*
 * Startup initializer for the share module. loadInQueue adds this object to the startup queue as
 * an InitialTask, and the queue later calls init, which registers six share subscribers with
 * ShareChannelBridge. The subscribers themselves are not created until init runs.
 */
package com.allania.star.share.yiupin.newarch

import com.quanoto.base.app.init.InitialTask
import com.quanoto.base.app.init.QueueIInitializer
import com.quanoto.base.app.process.ProcessConst
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.allania.star.share.yiupin.newarch.subscriber.CopyLinkSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.ImgContentSaveSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.MutiImgShareSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.PreviewImgSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.QrShareSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.WechatImageShareSubscriber
import java.util.PriorityQueue

class ShareInitial : QueueIInitializer{
    override fun init(processName: String) {
        ShareChannelBridge.instance.register(QrShareSubscriber())
        // CopyLinkSubscriber is registered through registerChannel, while every other subscriber
        // uses register.
        ShareChannelBridge.instance.registerChannel(CopyLinkSubscriber())
        ShareChannelBridge.instance.register(MutiImgShareSubscriber())
        ShareChannelBridge.instance.register(PreviewImgSubscriber())
        ShareChannelBridge.instance.register(ImgContentSaveSubscriber())
        ShareChannelBridge.instance.register(WechatImageShareSubscriber())
    }

    override fun loadInQueue(queue: PriorityQueue<InitialTask>) {
        // The task is named after this class and lists only the main process to run in.
        val runProcess = mutableListOf(ProcessConst.MAIN_PROCESS)
        queue.add(InitialTask(runProcess, ShareInitial::class.java.simpleName, initializer = this))
    }
}
