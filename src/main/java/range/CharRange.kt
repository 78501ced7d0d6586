/*
 * Represents a closed range of chars that is empty when start is greater than endInclusive. All
 * empty ranges count as one value for equality and hashing, and non-empty ranges compare by both
 * ends.
 */
package range

/**
 * A range of values of type `Char`.
 */
public class CharRange(
        start: Char,
        endInclusive: Char
) : CharProgression(start, endInclusive), ClosedRange<Char> {
    companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
    override val start: Char get() = super.start
    override val endInclusive: Char get() = super.endInclusive

    override fun equals(other: Any?): Boolean {
        return other is CharRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // For example, 'a'..'c' hashes to 31*97+99 = 3106, and every empty range gives -1, which
        // matches equals.
        return if (isEmpty()) -1 else 31 * start.code + endInclusive.code
    }

    fun isEmpty(): Boolean = start > endInclusive

    override fun toString(): String = "" + start + ".." + endInclusive
}
