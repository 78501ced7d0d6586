/*
 * Handles the result of an invite confirmation for an InvitePresenterBase. On a non-null response
 * it saves the session token, then fetches initial user data through ConfirmInviteUserCallback,
 * which reports success to the view. Failures go straight to the view.
 */
package app.login;

import app.ui.callback.Callbacks;

import com.allania.star.login.model.ConfirmInviteResponse;

import login2.UserSession;
import user.account.UserApi;

public final class ConfirmInviteCallback implements Callbacks.Callback2 {

    public final InvitePresenterBase presenter;

    public ConfirmInviteCallback(InvitePresenterBase presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        final ConfirmInviteResponse response = (ConfirmInviteResponse) obj;

        // A null response returns silently, so the view hears neither success nor failure.
        if (response == null) {
            return;
        }

        UserSession.getInstance().saveToken();
        UserApi.fetchInitialData(new ConfirmInviteUserCallback(this, response));
    }

    @Override
    public final void onFail(int code, String msg) {
        presenter.view.onUserConfirmFailed(code, msg);
    }
}
