/*
 * Represents a closed Int range built as a step-1 progression, with membership, emptiness,
 * equality and hashing all derived from its two ends.
 */
package range

/**
 * A range of values of type `Int`.
 */
public class IntRange(
        start: Int,
        endInclusive: Int
) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {
    /**
     * Always false for an empty range, because no value is both at least start and at most a
     * smaller end.
     */
    public fun contains(value: Int): Boolean = start <= value && value <= endInclusive

    override val start: Int get() = super.start
    override val endInclusive: Int get() = super.endInclusive

    override fun isEmpty(): Boolean = start > endInclusive

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // IntRange(3, 5) hashes to 31*3+5 = 98; large ends silently wrap on overflow.
        return if (isEmpty()) -1 else (31 * start + endInclusive)
    }

    override fun toString(): String = "$start..$endInclusive"

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
