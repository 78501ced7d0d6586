package collection

/**
 * True when the collection is neither null nor empty.
 */
fun Collection<*>?.isNotNullOrEmpty(): Boolean = this != null && this.isNotEmpty()
