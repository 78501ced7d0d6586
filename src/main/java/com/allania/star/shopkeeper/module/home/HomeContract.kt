/*
 * Declares the shopkeeper home MVP contract: the view renders a list of AdapterModel rows, and the
 * presenter is typed on the generic MvpView.
 */
package com.allania.star.shopkeeper.module.home

import com.quanoto.modules.brick.adapter.model.AdapterModel
import com.quanoto.modules.brick.base.mvp.BaseRxView
import mvp.MvpPresenter
import mvp.MvpView

interface HomeContract {
    interface ShopkeeperHomePresenter : MvpPresenter<MvpView>
    interface IShopkeeperHomeView : BaseRxView {
        fun showHomeView(list: MutableList<AdapterModel>)
    }
}
