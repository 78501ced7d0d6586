/*
 * Home page presenter that stores the view handed to attachView.
 */
package com.quanoto.modules.home.presenter

import com.quanoto.modules.brick.base.mvp.BaseView
import com.quanoto.modules.home.HomeContract

class HomePresenter : HomeContract.IHomePagePresenter {

    var view: HomeContract.IHomePageView? = null

    override fun attachView(v: BaseView) {
        // A BaseView that is not an IHomePageView throws ClassCastException here.
        view = v as HomeContract.IHomePageView
    }
}
