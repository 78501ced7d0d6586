package com.quanoto.modules.authentication

import android.content.Context
import com.quanoto.modules.authentication.presenter.AuthPresenterContract
import com.quanoto.modules.brick.base.mvp.BaseRxView
import com.quanoto.modules.brick.base.mvp.MvpPresenter

/**
 * Withdrawal authentication: view callbacks the presenter drives, and a presenter combining
 * AuthPresenterContract with MvpPresenter.
 */
interface AuthContract {

    interface IWithdrawalAuthView : BaseRxView {
        fun displayErrorDialog(msg: String)
        fun showProgressDialog()
        fun dismissProgressDialog()
        fun submitAuthSuccess()
        fun getContext(): Context
    }

    interface WithdrawalAuthPresenter : AuthPresenterContract, MvpPresenter
}
