package com.allania.star.messagecenter.module.detail.presenter

import com.allania.star.messagecenter.module.detail.MsgDetailContract.IMsgDetailView
import mvp.MvpPresenter

class DetailPresenter : MvpPresenter<IMsgDetailView> {

    /**
     * Set only by attachView; reading it before that throws.
     */
    lateinit var mView: IMsgDetailView

    override fun attachView(v: IMsgDetailView) {
        mView = v
    }
}
