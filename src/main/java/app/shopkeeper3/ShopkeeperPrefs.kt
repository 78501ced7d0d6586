/*
 * Keeps the shopkeeper's profile fields in preferences and holds the shared in-memory Store.
 * updateInfo writes only the arguments that are not null, so a partial update keeps the older
 * values, and info reads them back with "" or false as defaults. The companion's store is set by
 * StoreRequestCallback once a fetch succeeds. StoreUpdater patches that store in place, then
 * forwards the text fields to whichever ShopkeeperInfoSource the ServiceRouter returns.
 */
package app.shopkeeper3

import app.shopkeeper2.ShopkeeperInfoSource
import app.util.PreferenceUtils
import com.allania.star.shopkeeper.module.home.model.rsp.Store
import com.allania.star.shopkeeper.module.home.model.rsp.StoreBaseInfo
import com.allania.star.shopkeeper.module.home.model.rsp.StoreConfigInfo
import service.ServiceRouter

class ShopkeeperPrefs: ShopkeeperInfoSource {
    override fun updateInfo(
        name: String?,
        desc: String?,
        logo: String?,
        storeBg: String?,
        showSignage: Boolean?
    ) {

        name?.also { PreferenceUtils.putStringWithContext("shopkeeper_name", it) }
        desc?.also { PreferenceUtils.putStringWithContext("shopkeeper_desc", it) }
        logo?.also { PreferenceUtils.putStringWithContext("shopkeeper_logo", it) }
        storeBg?.also { PreferenceUtils.putStringWithContext("shopkeeper_storeBg", it) }
        // The flag goes through putBoolean rather than the context-taking string writer used
        // above.
        showSignage?.also { PreferenceUtils.putBoolean("shopkeeper_showSignage", it) }
    }

    override val info: app.shopkeeper2.ShopkeeperInfo
        get() {
            return app.shopkeeper2.ShopkeeperInfo().also {
                it.name=PreferenceUtils.getStringOrDefault("shopkeeper_name", "")
                it.desc= PreferenceUtils.getStringOrDefault("shopkeeper_desc", "")
                it.logo= PreferenceUtils.getStringOrDefault("shopkeeper_logo", "")
                it.storeBg= PreferenceUtils.getStringOrDefault("shopkeeper_storeBg", "")
                it.showSignage= PreferenceUtils.getBoolean("shopkeeper_showSignage", false)
            }
        }

    companion object{
        /**
         * Shared and mutable; while it is null, updateStore changes nothing in memory but still
         * persists the text fields.
         */
        var store: Store? = null
        val updater: StoreUpdater= StoreUpdater()
    }
    class StoreUpdater{
        fun updateStore(
            name: String?, desc: String?, logo: String?, storeBg: String?,
            configInfo: StoreConfigInfo?,
            wxName:String?,
            wxQrCode:String?

        ) {

            name?.also{
                Companion.store?.storeBaseInfo?.nickName= it
            }
            desc?.also{
                Companion.store?.storeBaseInfo?.storeDesc= it
            }
            logo?.also{
                Companion.store?.storeBaseInfo?.storeLogo= it
            }
            storeBg?.also{
                Companion.store?.storeBaseInfo?.storeBackgroundImage= it
            }
            wxName?.also{
                Companion.store?.storeBaseInfo?.wxName=it
            }
            wxQrCode?.also{
                Companion.store?.storeBaseInfo?.wxQrCode =it
            }

            configInfo?.also{
                Companion.store?.updateStoreConfigInfo(it)
            }
            // showSignage is passed as null so the stored flag stays unchanged; wxName, wxQrCode
            // and configInfo reach only the in-memory store.
            ServiceRouter.getService(ShopkeeperInfoSource::class.java).updateInfo(name,desc,logo,storeBg,null)

        }

    }

}
