/*
 * Startup component contract: loadInQueue enqueues its tasks, and init does the work later.
 */
package com.quanoto.base.app.init

import java.util.PriorityQueue

interface IInitializer {
    fun loadInQueue(initializerQueue: PriorityQueue<InitialTask>)

    fun init(currentProcessName: String)
}
