/*
 * Holds the list view that request consumers call back into. attachView must run before mView is
 * read, and it casts whatever view it is given to IMsgListView.
 */
package com.allania.star.messagecenter.module.list.presenter

import com.allania.star.messagecenter.module.list.MsgListContract
import mvp.MvpPresenter
import mvp.MvpView

/**
 * @ClassName MsgListPresenter
 */
class MsgListPresenter : MvpPresenter<MvpView> {
    lateinit var mView: MsgListContract.IMsgListView

    override fun attachView(view: MvpView) {
        mView = view as MsgListContract.IMsgListView
    }
}
