/*
 * Contract pairing task registration into the shared queue with per-process execution.
 */
package app.initial

import java.util.PriorityQueue

interface Initializer {

    fun runForProcess(process: String)

    fun registerTasks(tasks : PriorityQueue<InitialTask>)
}
