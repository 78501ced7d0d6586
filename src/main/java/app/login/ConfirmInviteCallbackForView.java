/*
 * Same flow as ConfirmInviteCallback, but for an InvitePresenter. It saves the token, then fetches
 * initial user data through ConfirmInviteViewUserCallback, which later reports success to the
 * view. Failures go to the view at once.
 */
package app.login;

import app.ui.callback.Callbacks;

import com.allania.star.login.model.ConfirmInviteResponse;

import login2.UserSession;
import user.account.UserApi;

public final class ConfirmInviteCallbackForView implements Callbacks.Callback2 {

    public final InvitePresenter presenter;

    public ConfirmInviteCallbackForView(InvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        final ConfirmInviteResponse response = (ConfirmInviteResponse) obj;

        // A null response ends the flow here without notifying the view of anything.
        if (response == null) {
            return;
        }

        UserSession.getInstance().saveToken();
        UserApi.fetchInitialData(new ConfirmInviteViewUserCallback(this, response));
    }

    @Override
    public final void onFail(int code, String msg) {
        presenter.view.onUserConfirmFailed(code, msg);
    }
}
