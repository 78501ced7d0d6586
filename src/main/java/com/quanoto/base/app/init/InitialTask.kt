/*
 * Queue entry pairing an initializer with the processes it targets; compareTo orders by priority,
 * so smaller values are polled first.
 */
package com.quanoto.base.app.init

import java.util.ArrayList

class InitialTask(var processName: List<String> = ArrayList<String>(), initialName: String = "", var extraRule: String? = "", var priority: Int=0, var initializer: IInitializer) : Comparable<InitialTask> {
    override fun compareTo(other: InitialTask): Int {
        return this.priority.compareTo(other.priority)
    }
}
