package app.initial

class InitialTask (
    val processNames : List<String> = arrayListOf(),
    initialName : String = "",
    val rule: String = "",
    val priority: Int = 0,
    val initializer: Initializer
) : Comparable<InitialTask> {

    /**
     * Smaller priority values sort first, so they are polled first.
     */
    override fun compareTo(other: InitialTask): Int {
        return priority.compareTo(other.priority)
    }
}
