/*
 * Second step of invite confirmation for ConfirmInviteCallback. When the initial user data fetch
 * succeeds, it passes the earlier ConfirmInviteResponse to the owner presenter's view. A failed
 * fetch only shows a toast with the code and message.
 */
package app.login;

import app.ui.callback.Callbacks;
import app.util.ToastUtils;

import com.quanoto.base.service.login.model.User;
import com.allania.star.login.model.ConfirmInviteResponse;

public final class ConfirmInviteUserCallback implements Callbacks.Callback2 {
    public final ConfirmInviteCallback owner;
    public final ConfirmInviteResponse response;

    public ConfirmInviteUserCallback(ConfirmInviteCallback owner, ConfirmInviteResponse response) {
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
