package range

/**
 * A range of values of type `Long`.
 */
public abstract class LongRange : ClosedRange<Long>, Iterable<Long>
