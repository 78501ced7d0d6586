package task

/**
 * A task that is created for one of several kinds of work and can be reset between runs.
 */
interface TypedTask {

    fun reset()

    fun getType(): Int
}
