package com.quanoto.modules.authentication

import android.content.Context
import com.quanoto.modules.brick.base.mvp.BaseRxView
import mvp.MvpPresenter

/**
 * Withdrawal authentication: view callbacks the presenter drives, and the presenter that a view
 * attaches.
 */
interface AuthContract {

    interface IWithdrawalAuthView : BaseRxView {
        fun displayErrorDialog(msg: String?)
        fun showProgressDialog()
        fun dismissProgressDialog()
        fun submitAuthSuccess()
        fun getContext(): Context
    }

    interface IWithdrawalPresenter : MvpPresenter<IWithdrawalAuthView>
}
