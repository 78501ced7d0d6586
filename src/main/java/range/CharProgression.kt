package range

import progression.ProgressionUtils

/**
 * A progression of values of type `Char`.
 */
public open class CharProgression
/**
 * Creates CharProgression within the specified bounds with the default step (1).
 */
internal constructor(
        start: Char,
        endInclusive: Char) : Iterable<Char> {

    /**
     * The first element in the progression.
     */
    public open val start: Char = start

    /**
     * The last element in the progression.
     */
    public open val endInclusive: Char = ProgressionUtils.last(start.code, endInclusive.code, 1).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = 1

    // Each call builds a fresh iterator, so the progression can be iterated many times.
    override fun iterator(): CharIterator = CharProgressionIterator(start, endInclusive, step)
}
