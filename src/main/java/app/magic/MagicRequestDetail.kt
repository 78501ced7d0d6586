/*
 * Key and value detail item; it reports type code 2.
 */
package app.magic

data class MagicRequestDetail (
    var key: String = "",
    var value: String = "",
) : MagicRequestType {
    override fun type(): Int {
        return 2
    }
}
