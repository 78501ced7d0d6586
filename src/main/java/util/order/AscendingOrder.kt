/*
 * Natural-order comparator; reversed() returns the shared DescendingOrder instance.
 */
package util.order

internal class AscendingOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> = DescendingOrder.DESCENDING

    companion object {
        val ASCENDING = AscendingOrder()
    }
}
