package com.allania.star.shopkeeper.module.home

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.brick.base.mvp.MvpPresenter

interface HomeContract {
    interface ShopkeeperHomePresenter : MvpPresenter
    /**
     * The home view receives the full list of adapter models to display.
     */
    interface IShopkeeperHomeView : BaseRxView {
        fun showHomeView(list: MutableList<AdapterModel>)
    }
}
