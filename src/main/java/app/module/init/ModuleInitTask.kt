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
import initstages.InitStages
import java.util.PriorityQueue

/**
 * type 0 registers system broadcast receivers; any other value registers share channel
 * subscribers.
 */
class ModuleInitTask(val type: Int) : Initializer {
    override fun runForProcess(processName: String) {
        when (type) {
            0 -> {
                // Receivers go on the application context, so they are not tied to any single
                // screen.
                AppContextHolder.appContext.registerReceiver(ScreenOffReceiver(), IntentFilter().apply { addAction(Intent.ACTION_SCREEN_OFF) })
                AppContextHolder.appContext.registerReceiver(NetworkChangeReceiver(), IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) })
            }
            else -> {
                // Subscribers are registered in this order, with validation first.
                ShareChannelBridge.getInstance().registerChannel(ShareValidateSubscriber())
                ShareChannelBridge.getInstance().registerChannel(CopyLinkSubscriber())
                ShareChannelBridge.getInstance().registerChannel(SelectImgsSubscriber())
                ShareChannelBridge.getInstance().registerChannel(SavePicPreviewSubscriber())
                ShareChannelBridge.getInstance().registerChannel(SaveImageTextSubscriber())
                ShareChannelBridge.getInstance().registerChannel(WechatImgShareSubscriber())
            }
        }
    }

    override fun registerTasks(taskQueue: PriorityQueue<InitialTask>) {
        // Both branches use the same task name; receivers wait for primary and secondary stages,
        // share channels only for the primary stage.
        when (type) {
            0 -> {
                taskQueue.add(
                    InitialTask(
                        dependencies = listOf(InitStages.PRIMARY_STAGE, InitStages.SECONDARY_STAGE),
                        name = ModuleInitTask::class.java.simpleName,
                        action = this
                    )
                )
            }
            else -> {
                taskQueue.add(
                    InitialTask(
                        dependencies = listOf(InitStages.PRIMARY_STAGE),
                        name = ModuleInitTask::class.java.simpleName,
                        action = this
                    )
                )
            }
        }
    }
}
