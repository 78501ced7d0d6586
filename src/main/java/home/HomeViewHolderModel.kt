/*
 * Immutable pairing of a layout id with a view holder class.
 */
package home

data class HomeViewHolderModel(

        val layoutId: Int,
        val viewHolderClazz: Class<*>
)
