/*
 * Handles store request results. A successful Store response goes first to the caller's callback
 * and then into ShopKeeperManager's cache and saved profile. Non-Store payloads and failures are
 * silently ignored.
 */
package com.allania.star.shopkeeper.module.home.manager

import com.quanoto.modules.net.QuanotoRequestEngine
import com.allania.star.facade.common.CommonCallback
import com.allania.star.shopkeeper.module.home.model.rsp.Store

class StoreResponseListener(val callBack: CommonCallback<Store>) : QuanotoRequestEngine.OnResponseListener<Any> {
    override fun onResponseSuccess(`object`: Any?) {
        if (`object` !is Store) {
            return
        }
        callBack.onSuccess(`object`)
        ShopKeeperManager.updateStore(`object`)

    }

    override fun onResponseFailure(code: Int, msg: String?, `object`: Any?) {
    }
}
