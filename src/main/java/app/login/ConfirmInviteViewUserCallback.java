/*
 * Second step of invite confirmation for ConfirmInviteCallbackForView. After the user data fetch
 * succeeds, it hands the stored ConfirmInviteResponse to the InvitePresenter's view. If the fetch
 * fails, only a toast reports it.
 */
package app.login;

import app.ui.callback.Callbacks;
import app.util.ToastUtils;

import com.quanoto.base.service.login.model.User;
import com.allania.star.login.model.ConfirmInviteResponse;

public final class ConfirmInviteViewUserCallback implements Callbacks.Callback2 {
    public final ConfirmInviteCallbackForView owner;
    public final ConfirmInviteResponse response;

    public ConfirmInviteViewUserCallback(ConfirmInviteCallbackForView owner, ConfirmInviteResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void onSuccess(Object obj) {
        final User user = (User) obj;
        owner.presenter.view.onUserConfirmSuccess(response);
    }

    @Override
    public final void onFail(int code, String msg) {
        ToastUtils.showToast("code = " + code + ", msg = " + msg, 0);
    }
}
