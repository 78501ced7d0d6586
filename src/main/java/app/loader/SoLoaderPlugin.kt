/*
 * Registers an init task for every process with priority 0 that sets InitCallbacks.PUSH_CONFIGURE
 * as the SoLoaderShim handler. construct returns a new empty TreeMap. The file-level suppression
 * lets NO_VALUE use the internal coroutines Symbol class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.loader

import app.initial.Initializer
import app.initial.InitialTask
import app.rx.InitCallbacks
import com.facebook.common.soloader.SoLoaderShim
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.internal.Symbol
import java.util.PriorityQueue
import java.util.TreeMap

class SoLoaderPlugin : Initializer, ObjectConstructor<Any> {
    override fun runForProcess(processName: String) {


        try {
            SoLoaderShim.setHandler(InitCallbacks.PUSH_CONFIGURE)
        } catch (err: Throwable) {
            err.printStackTrace()
        }


    }

    override fun registerTasks(queue: PriorityQueue<InitialTask>) {

        // Registered with priority 0 for every process.
        queue.add(InitialTask(mutableListOf("initial_all_process"), SoLoaderPlugin::class.java.simpleName, 0, this, 12))
    }

    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }

    companion object {
        @JvmField
        internal val NO_VALUE = Symbol("NO_VALUE")
    }

}
