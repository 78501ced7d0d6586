/*
 * Registers itself as an initialization task and, when run, starts the network SDK with a device
 * identifier and the current channel name. registerTasks queues one entry for the process name
 * "initial_all_process" with priority -10. runForProcess later builds the extra-info map and
 * passes it with the application context. The class also serves as an object constructor that
 * returns a new concurrent sorted map on each call.
 */
package app.network

import anetwork.channel.http.NetworkSdkSetting
import app.initial.InitialTask
import app.initial.Initializer
import app.share.AppContextHolder
import com.google.gson.internal.ObjectConstructor
import com.quanoto.app.ChannelUtils
import com.ut.device.UTDevice
import java.util.HashMap
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentSkipListMap

class NetworkInitTask : Initializer, ObjectConstructor<Any> {
    override fun registerTasks(queue: PriorityQueue<InitialTask>) {
        queue.add(
            InitialTask(
                processNames = listOf("initial_all_process"),
                initialName = NetworkInitTask::class.java.simpleName,
                priority = -10,
                initializer = this
            )
        )
    }

    override fun runForProcess(processName: String) {
        val extraInfoMap = HashMap<String, Any>()
        val utdid = UTDevice.getUtdid(AppContextHolder.application)
        extraInfoMap["deviceId"] = utdid
        extraInfoMap["ttid"] = ChannelUtils.getCurrentChannelName()
        // Any exception from SDK init is swallowed, so initialization carries on even if network
        // setup fails.
        try {
            NetworkSdkSetting.init(AppContextHolder.application, extraInfoMap)
        } catch (_: Exception) {}
    }

    /**
     * Because no comparator is given, keys put into the returned map must be mutually comparable.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }
}
