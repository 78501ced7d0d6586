/*
 * Bridge service exposing the current shopkeeper info and an update taking nullable fields.
 */
package app.shopkeeper2

import service.BridgeService

interface ShopkeeperInfoSource : BridgeService {

    val info: ShopkeeperInfo

    fun updateInfo(name: String?, desc: String?, logo: String?, storeBg: String?, showSignage: Boolean?)
}
