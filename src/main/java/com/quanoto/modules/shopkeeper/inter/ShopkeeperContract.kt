package com.quanoto.modules.shopkeeper.inter

import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.shopkeeper.model.ShopInfoModel

interface ShopkeeperContract {

    interface IShopkeeperView:BaseRxView{

        /**
         * Receives the loaded shop info so the view can refresh the store it shows.
         */
        fun updateStore(shopInfo: ShopInfoModel)
    }
}
