package app.listener2

import android.content.Context
import com.quanoto.modules.authentication.AuthContract.IWithdrawalAuthView
import contract.MvpPresenter
import mvp.MvpView

class WithdrawalAuthPresenter : MvpPresenter {

    override fun attachView(view: MvpView) {
        // Throws ClassCastException unless the view implements IWithdrawalAuthView.
        this.view = view as IWithdrawalAuthView
        this.context = view.getContext()
    }

    var view: IWithdrawalAuthView? = null

    var context: Context? = null
}
