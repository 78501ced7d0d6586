/*
 * One class covers two setups, chosen by type. Type 0 registers screen-off and connectivity
 * broadcast receivers in the main and channel processes. Any other type registers six
 * share-channel subscribers in the main process only. registerTasks decides which processes run
 * the task, and runForProcess does the work, both branching the same way on type. Both variants
 * register under the same initialName, the class's simple name.
 */
package app.module.init

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.initial.InitialTask
import app.initial.Initializer
import app.share.AppContextHolder
import com.quanoto.modules.share.core.bridge.ShareChannelBridge
import com.allania.star.initial.net.NetworkChangeReceiver
import com.allania.star.initial.screen.ScreenOffReceiver
import com.allania.star.share.yiupin.newarch.subscriber.CopyLinkSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.SaveImageTextSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.SavePicPreviewSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.SelectImgsSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.ShareValidateSubscriber
import com.allania.star.share.yiupin.newarch.subscriber.WechatImgShareSubscriber
import com.quanoto.base.app.process.ProcessConst
import java.util.PriorityQueue

/**
 * Only 0 selects the receivers; every other value, including negatives, selects the share
 * subscribers.
 */
class ModuleInitTask(val type: Int) : Initializer {
    override fun runForProcess(processName: String) {
        when (type) {
            0 -> {
                // Each run creates and registers new receiver instances on the application
                // context, so running twice registers each receiver twice.
                AppContextHolder.appContext.registerReceiver(ScreenOffReceiver(), IntentFilter().apply { addAction(Intent.ACTION_SCREEN_OFF) })
                AppContextHolder.appContext.registerReceiver(NetworkChangeReceiver(), IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) })
            }
            else -> {
                // Six subscribers are registered in the order listed.
                ShareChannelBridge.instance.registerChannel(ShareValidateSubscriber())
                ShareChannelBridge.instance.registerChannel(CopyLinkSubscriber())
                ShareChannelBridge.instance.registerChannel(SelectImgsSubscriber())
                ShareChannelBridge.instance.registerChannel(SavePicPreviewSubscriber())
                ShareChannelBridge.instance.registerChannel(SaveImageTextSubscriber())
                ShareChannelBridge.instance.registerChannel(WechatImgShareSubscriber())
            }
        }
    }

    override fun registerTasks(taskQueue: PriorityQueue<InitialTask>) {
        when (type) {
            0 -> {
                // No rule or priority is passed, so the InitialTask constructor's defaults apply.
                taskQueue.add(
                    InitialTask(
                        processNames = listOf(ProcessConst.MAIN_PROCESS, ProcessConst.CHANNEL_PROCESS),
                        initialName = ModuleInitTask::class.java.simpleName,
                        initializer = this
                    )
                )
            }
            else -> {
                // The share-subscriber variant runs only in the main process.
                taskQueue.add(
                    InitialTask(
                        processNames = listOf(ProcessConst.MAIN_PROCESS),
                        initialName = ModuleInitTask::class.java.simpleName,
                        initializer = this
                    )
                )
            }
        }
    }
}
