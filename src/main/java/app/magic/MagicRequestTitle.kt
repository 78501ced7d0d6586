/*
 * Title item holding a single string; it reports type code 1.
 */
package app.magic

data class MagicRequestTitle (
    var title: String = "",
) : MagicRequestType {
    override fun type(): Int {
        return 1
    }
}
