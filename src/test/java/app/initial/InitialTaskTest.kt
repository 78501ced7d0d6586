/*
 * Checks that a PriorityQueue of InitialTask entries gives them back by priority, using a no-op
 * Initializer that carries only a name so the polled order can be read off.
 */
package app.initial

import java.util.PriorityQueue
import org.junit.Assert.assertEquals
import org.junit.Test

/** The startup queue polls tasks by priority, lowest first, whatever order they were registered in. */
class InitialTaskTest {
    /**
     * Named does nothing when run or asked for tasks, and its name is the only way the test tells
     * the polled tasks apart.
     */
    private class Named(val name: String) : Initializer {
        override fun runForProcess(process: String) {}
        override fun registerTasks(tasks: PriorityQueue<InitialTask>) {}
    }

    @Test
    fun queuePollsLowestPriorityFirst() {
        val tasks = PriorityQueue<InitialTask>()
        // The tasks are added with priorities 30, -5 and 10, so they must come back as -5, 10, 30.
        tasks.add(InitialTask(listOf("main"), "late", 30, Named("late")))
        tasks.add(InitialTask(listOf("main"), "early", -5, Named("early")))
        tasks.add(InitialTask(listOf("main"), "mid", 10, Named("mid")))
        // generateSequence stops at the first null, which poll returns once the queue is empty, so
        // all three tasks end up in the list.
        val order = generateSequence { tasks.poll() }.map { (it.initializer as Named).name }.toList()
        assertEquals(listOf("early", "mid", "late"), order)
    }
}
