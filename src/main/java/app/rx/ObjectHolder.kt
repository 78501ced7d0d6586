/*
 * Exposes one shared instance of the stateless EmptyHolder class.
 */
package app.rx

object ObjectHolder {
    val instance = EmptyHolder()

    class EmptyHolder
}
