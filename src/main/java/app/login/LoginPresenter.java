/*
 * Applies a login response to the shared UserSession, then fetches initial user data. Results
 * reach the view through LoginResultCallback, which is wrapped in a LoginCallbackAdapter together
 * with the response.
 */
package app.login;

import com.quanoto.base.service.login.model.User;
import com.allania.star.login.model.LoginResponse;

import app.util.PreferenceUtils;

import java.util.Objects;

import login2.LoginCallbackAdapter;
import login2.UserSession;
import user.account.UserApi;

public final class LoginPresenter extends InvitePresenterBase {

    public static void applyLoginResponse(LoginPresenter presenter, LoginResponse response) {
        // Fails fast on a null presenter, before any session state is touched.
        Objects.requireNonNull(presenter);
        final LoginResultCallback callback = new LoginResultCallback(presenter);

        if (response != null) {
            UserSession.getInstance().token = response.token;

            UserSession.getInstance().accountId = response.accountId;
            PreferenceUtils.putStringWithContext("youpin_account_id", response.accountId);
            User user = UserSession.getInstance().user;
            if (user != null) {
                user.shopOwnerType = response.shopOwnerType;
            }

            // When showInviteProcess is 1, the token is only set in the session here. The
            // invite-confirmation callbacks in this package call saveToken themselves.
            if (response.showInviteProcess != 1) {
                // 不走邀请流程时直接保存 token
                UserSession.getInstance().saveToken();

            }
        }

        // The fetch runs even when response is null, in which case the session is left unchanged.
        UserApi.fetchInitialData(new LoginCallbackAdapter(callback, response));
    }
}
