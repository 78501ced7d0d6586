package range

import kotlin.collections.CharIterator

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharProgressionIterator (
    first: Char,
    last: Char,
    private val step: Int
) : CharIterator() {

    private val finalElement = last
    /**
     * Empty when first is past last in the step's direction, for example 'c' to 'a' with step 1.
     */
    private var hasNext = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first.code else finalElement.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Compares against the last element before adding the step, so next never moves past last;
        // 'a'..'c' yields a, b, c.
        if (value == finalElement.code) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
