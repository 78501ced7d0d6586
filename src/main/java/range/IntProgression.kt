package range

/**
 * A progression of values of type `Int`, from start to endInclusive by step.
 */
public open class IntProgression
internal constructor(
        start: Int,
        endInclusive: Int,
        step: Int) : Iterable<Int> {

    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    public open val start: Int = start

    /**
     * The last element actually reached from start by step, at most endInclusive.
     */
    public open val endInclusive: Int = progression.ProgressionUtils.last(start, endInclusive, step)

    public val step: Int = step

    /**
     * True when the progression has no elements, such as 3..1 by 1.
     */
    public open fun isEmpty(): Boolean = if (step > 0) start > endInclusive else start < endInclusive

    override fun iterator(): IntIterator = IntProgressionIterator(start, endInclusive, step)
}
