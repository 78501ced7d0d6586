/*
 * Keeps the attached view as a HomeContract.IHomePageView; attachView casts, so any other MvpView
 * throws ClassCastException.
 */
package com.quanoto.modules.home.presenter

import mvp.MvpPresenter
import mvp.MvpView
import com.quanoto.modules.home.HomeContract

class HomePagePresenter : MvpPresenter<MvpView> {
    var view: HomeContract.IHomePageView? = null

    override fun attachView(v: MvpView) {
        this.view = v as HomeContract.IHomePageView
    }
}
