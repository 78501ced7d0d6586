package functions

/**
 * A one-argument callback as the mini-program container hands it in (a Kotlin function).
 */
typealias SelectionListener<T> = (T) -> Unit
