package app.initial

class InitialTask (
    val processNames : List<String> = arrayListOf(),
    initialName : String = "",
    val rule: String = "",
    val priority: Int = 0,
    val initializer: Initializer
) : Comparable<InitialTask> {

    /**
     * The form the initialisers call without a rule: the trailing number only says which of the
     * arguments were left at their defaults, so it is not kept.
     */
    constructor(
        names: List<String>,
        name: String,
        order: Int,
        target: Initializer,
        @Suppress("UNUSED_PARAMETER") defaultsMask: Int = 0
    ) : this(names, name, "", order, target)

    /**
     * Smaller priority values sort first, so they are polled first.
     */
    override fun compareTo(other: InitialTask): Int {
        return priority.compareTo(other.priority)
    }
}
