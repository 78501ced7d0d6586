package app.login;

import app.ui.callback.Callbacks;

import com.allania.star.login.model.BindInviteResponse;

/**
 * Passes the result of an invite-code check to an InvitePresenter's view. A non-null response goes
 * to onInviteCodeVerifyResponse, and a failure goes to onInviteCodeVerifyFailed.
 */
public final class InviteCodeVerifyCallback implements Callbacks.Callback2 {
    public final InvitePresenter presenter;

    public InviteCodeVerifyCallback(InvitePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void onSuccess(Object obj) {
        final BindInviteResponse response = (BindInviteResponse) obj;
        // A null response returns without telling the view.
        if (response == null) {
            return;
        }

        presenter.view.onInviteCodeVerifyResponse(response);
    }

    @Override
    public final void onFail(int code, String msg) {
        presenter.view.onInviteCodeVerifyFailed(code, msg);
    }
}
