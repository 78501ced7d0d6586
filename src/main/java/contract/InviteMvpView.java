package contract;

import com.allania.star.login.model.ConfirmInviteResponse;
import com.allania.star.login.model.LoginResponse;

import mvp.MvpView;

/**
 * Login outcomes shared by the login screens, and the result of confirming an invite code.
 */
public interface InviteMvpView extends MvpView {
    void onLoginSuccess(LoginResponse response);

    void onLoginFailed(int errorCode, String message);

    void onAccountFreeze(String message);

    void onUserConfirmSuccess(ConfirmInviteResponse response);

    void onUserConfirmFailed(int errorCode, String message);
}
