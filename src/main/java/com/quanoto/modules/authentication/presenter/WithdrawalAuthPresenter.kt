package com.quanoto.modules.authentication.presenter

import android.content.Context

import com.quanoto.modules.authentication.AuthContract.IWithdrawalAuthView
import com.quanoto.modules.authentication.AuthContract.IWithdrawalPresenter

import io.reactivex.disposables.Disposable

class WithdrawalAuthPresenter : IWithdrawalPresenter {

    /**
     * Set only in attachView; every callback below throws if no view is attached yet. The view
     * reads both when it checks its form.
     */
    lateinit var mView: IWithdrawalAuthView
    var mContext: Context? = null

    override fun attachView(mvpView: IWithdrawalAuthView) {
        this.mView = mvpView
        this.mContext = mvpView.getContext()
    }

    companion object {
        /**
         * The Disposable is ignored here.
         */
        fun onSendStart(p: WithdrawalAuthPresenter, d: Disposable) {
            p.mView.showProgressDialog()
        }

        fun onSendSuccess(p: WithdrawalAuthPresenter, t: Any?) {
            p.mView.dismissProgressDialog()
            p.mView.showMsg("提交成功")
            p.mView.submitAuthSuccess()
        }

        /**
         * An error without a message shows an empty string.
         */
        fun onSendError(p: WithdrawalAuthPresenter, e: Throwable) {
            p.mView.showMsg(e.message ?: "")
            p.mView.dismissProgressDialog()
        }
    }
}
