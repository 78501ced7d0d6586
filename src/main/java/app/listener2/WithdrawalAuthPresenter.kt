package app.listener2

import android.content.Context
import com.quanoto.modules.authentication.AuthContract.IWithdrawalAuthView
import xa.MvpPresenter
import xa.MvpView

class WithdrawalAuthPresenter : MvpPresenter {

    override fun attach(view: MvpView) {
        // Throws ClassCastException unless the view implements IWithdrawalAuthView.
        this.view = view as IWithdrawalAuthView
        this.context = view.context
    }

    var view: IWithdrawalAuthView? = null

    var context: Context? = null
}
