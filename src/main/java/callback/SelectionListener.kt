package callback

/**
 * Turns an element into the text that joins it into a list (appendElement's transform).
 */
fun interface SelectionListener {
    fun invoke(element: Any?): Any?
}
