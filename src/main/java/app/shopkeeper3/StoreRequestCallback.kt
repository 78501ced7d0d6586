/*
 * Handles the result of a store request. A non-null Store goes to the target, is kept in
 * ShopkeeperPrefs.store, and its base info is mirrored into the ShopkeeperInfoSource; a null
 * result or a failure calls target.onError.
 */
package app.shopkeeper3

import app.callback.ResultTarget
import app.shopkeeper2.ShopkeeperInfoSource
import com.quanoto.modules.main.controller.MainActivity
import com.quanoto.modules.net.RequestEngine
import com.allania.star.shopkeeper.module.home.model.rsp.Store
import service.ServiceRouter

class StoreRequestCallback(private val target: ResultTarget<Store>):RequestEngine.Callback2<Any?>{
    override fun onSuccess(result: Any?) {
        val r= result as Store?
        r?.also {
            (target as MainActivity.StoreResultTarget).onResult(it)
            ShopkeeperPrefs.store = it;

            ServiceRouter.getService(ShopkeeperInfoSource::class.java).updateInfo(
                it.storeBaseInfo.nickName,
                it.storeBaseInfo.storeDesc,
                it.storeBaseInfo.storeLogo,
                it.storeBaseInfo.storeBackgroundImage,
                it.storeBaseInfo.showSignage
            )

        }?: target.onError()
    }

    override fun onFailure(code: Int, message: String?, result: Any?) {
        target.onError()
    }
}
