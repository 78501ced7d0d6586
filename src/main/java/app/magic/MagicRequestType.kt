/*
 * Contract for magic request items; the implementations here return 1, 2 and 3.
 */
package app.magic

interface MagicRequestType {
    fun type(): Int
}
