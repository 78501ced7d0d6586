/*
 * Routes several unrelated UI and Rx callbacks through one class, choosing the behaviour from the
 * int kind set at construction and casting the untyped target to whatever that kind or method
 * expects. In accept, kind 0 treats target as a WithdrawalAuthPresenter and value as an error, and
 * any other kind treats target as a ProgressDialog. onRefresh and onClick ignore kind, so the
 * target must match the method the instance is registered for.
 */
package app.listener2;

import android.app.ProgressDialog;

import com.quanoto.modules.authentication.AuthContract;
import com.quanoto.modules.dialog.CommonDialog;
import com.quanoto.modules.net.LoadingView;
import com.allania.base.widget.menu.MenuTitleLayout;
import com.allania.star.classify.ClassifyActivity;
import com.allania.star.personalcenter.modules.address.activity.NewAddressActivity;

import app.check.CommonUtils;
import app.jsbridge.BridgeHelper;
import app.util.ToastUtils;
import mvp.MvpView;

import io.reactivex.functions.Consumer;

public final class ActionListener implements Consumer, LoadingView.OnNetWrongRefreshListener, CommonDialog.ClickListener, MenuTitleLayout.MenuListener {
    /**
     * Selects the branch in accept; pairing a kind with the wrong target type fails with a
     * ClassCastException at the cast.
     */
    public final int kind;
    public final Object target;

    public ActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                {
                    WithdrawalAuthPresenter presenter = (WithdrawalAuthPresenter) this.target;
                    Throwable e = (Throwable) value;
                    CommonUtils.checkParameterNotNull(presenter, "this$0");
                    MvpView view = presenter.mView;
                    if (view == null) {
                        CommonUtils.throwUninitialized("mView");
                        throw null;
                    }
                    String message = e.getMessage();
                    // A null error message is shown as an empty string rather than passed on.
                    view.showMsg(message == null ? "" : message);
                    AuthContract.IWithdrawalAuthView authView = presenter.mView;
                    if (authView == null) {
                        CommonUtils.throwUninitialized("mView");
                        throw null;
                    }
                    authView.dismissProgressDialog();
                    return;
                }
            default:
                {
                    ProgressDialog progressDialog = (ProgressDialog) this.target;
                    Throwable error = (Throwable) value;
                    // The dialog is dismissed before the fixed failure toast, and the error value
                    // itself is never inspected.
                    BridgeHelper.dismissSafely(progressDialog);
                    ToastUtils.showToast("微信号保存失败，请稍后再试", 0);
                    return;
                }
        }
    }

    @Override
    public final void onRefresh() {
        ((ClassifyActivity) this.target).getLeftItemData();
    }

    @Override
    public final void onClick() {
        NewAddressActivity.onPromptDialogClick((NewAddressActivity) this.target);
    }
}
