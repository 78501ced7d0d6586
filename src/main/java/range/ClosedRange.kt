package range

/**
 * A range of values.
 *
 * Range contains elements of a type which is [Comparable].
 * This interface provides operations to query the range endpoints.
 *
 * @param T the type of endpoint for this range.
 */
public interface ClosedRange<T : Comparable<T>> {
    /**
     * The minimum value in the range.
     */
    public val start: T

    /**
     * The maximum value in the range.
     */
    public val endInclusive: T
}
