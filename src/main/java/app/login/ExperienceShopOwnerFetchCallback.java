package app.login;

import app.ui.callback.Callbacks;

import org.json.JSONObject;

import login2.UserSession;
import user.account.UserApi;

/**
 * First step of the experience shop owner flow. On success it saves the session token and then
 * fetches initial user data through ExperienceShopOwnerCallback. On failure it reports to the view
 * as a failed user confirmation.
 */
public final class ExperienceShopOwnerFetchCallback implements Callbacks.Callback2 {
    public final InvitePresenter presenter;

    public ExperienceShopOwnerFetchCallback(InvitePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object obj) {
        final JSONObject jsonObject = (JSONObject) obj;
        UserSession.getInstance().saveToken();

        // 拉取用户信息
        UserApi.fetchInitialData(new ExperienceShopOwnerCallback(this));
    }

    @Override
    public final void onFail(int code, String msg) {
        presenter.view.onUserConfirmFailed(code, msg);
    }
}
