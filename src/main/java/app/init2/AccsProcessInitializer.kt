/*
 * Registers one startup task under the "initial_all_process" key and, when that task runs, does
 * work that depends on the mode. Mode 0 queues the task with values 0 and 12, and it starts ACCS
 * using the channel name, the app key and the account phone as the user id. Any other mode queues
 * the task with -900 and 4, and it only initializes the track dispatcher.
 */
package app.init2

import com.quanoto.app.ChannelUtils

import com.taobao.accs.client.GlobalClientInfo
import com.taobao.accs.init.Launcher_InitAccs

import java.util.PriorityQueue

import app.account.AccountService

import app.share.AppContextHolder
import com.quanoto.base.util.UrlUtils

import app.track.TrackDispatcher

import app.initial.Initializer
import app.initial.InitialTask

import service.ServiceRouter

class AccsProcessInitializer(val mode: Int) : Initializer {

    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        // The mode changes only the numeric values passed to the task, never its key or its name.
        when (mode) {
            0 -> {
                queue.add(
                    InitialTask(
                        listOf("initial_all_process"),
                        AccsProcessInitializer::class.java.simpleName,
                        0,
                        this,
                        12
                    )
                )
            }
            else -> {
                queue.add(
                    InitialTask(
                        listOf("initial_all_process"),
                        AccsProcessInitializer::class.java.simpleName,
                        -900,
                        this,
                        4
                    )
                )
            }
        }
    }

    override fun runForProcess(processName: String) {
        when (mode) {
            0 -> {
                // Obtains the ACCS global client instance for the application before the launcher
                // init runs.
                GlobalClientInfo.getInstance(AppContextHolder.application)
                val params = HashMap<String, Any>()
                params["ttid"] = ChannelUtils.getCurrentChannelName()
                // A null app key is passed as an empty string.
                params["onlineAppKey"] = UrlUtils.ALI_APP_KEY ?: ""
                params["envIndex"] = 0
                params["userId"] = "${
                    ServiceRouter.getService(AccountService::class.java)
                        .getPhone()
                }"
                Launcher_InitAccs().init(AppContextHolder.application, params)
            }
            else -> {
                TrackDispatcher.handler.init(AppContextHolder.application)
            }
        }
    }
}
