/*
 * Mutable shopkeeper profile record; every field defaults to empty or false.
 */
package app.shopkeeper2

data class ShopkeeperInfo(
    var name: String = "",
    var desc: String = "",
    var logo: String = "",
    var storeBg: String = "",
    var showSignage: Boolean = false
)
