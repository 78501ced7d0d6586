/*
 * Reverse natural-order comparator; reversed() returns the shared AscendingOrder instance.
 */
package util.order

internal class DescendingOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> = AscendingOrder.ASCENDING

    companion object {
        val DESCENDING = DescendingOrder()
    }
}
