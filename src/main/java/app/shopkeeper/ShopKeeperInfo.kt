/*
 * Mutable shopkeeper account and identity-card record; Int fields default to 0, while strings and
 * the Long times default to null.
 */
package app.shopkeeper

data class ShopKeeperInfo(

    var account: String? = null,

    var name: String? = null,

    var identityCardNo: String? = null,

    var identityCardFrontImgUrl: String? = null,

    var identityCardBackImgUrl: String? = null,

    var id: Int?= 0,

    var certification: Int?= 0,

    var applyTime: Long? = null,

    var passTime: Long?= null,

    var accountStatus: Int?= 0
)
