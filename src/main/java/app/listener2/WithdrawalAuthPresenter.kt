/*
 * Holds the attached withdrawal authentication view and its context.
 */
package app.listener2

import android.content.Context
import com.quanoto.modules.authentication.AuthContract.IWithdrawalAuthView
import contract.MvpPresenter
import mvp.MvpView

class WithdrawalAuthPresenter : MvpPresenter {

    override fun attachView(view: MvpView) {
        // If the view is not an IWithdrawalAuthView the cast throws, so neither field is set.
        this.mView = view as IWithdrawalAuthView
        this.context = view.getContext()
    }

    @JvmField
    var mView: IWithdrawalAuthView? = null

    var context: Context? = null
}
