package contract;

import com.allania.star.login.model.BindInviteResponse;
import com.allania.star.login.model.ConfirmInviteResponse;

import mvp.MvpView;

/**
 * The invite-code screen: confirming the user, verifying an invite code, or becoming an
 * experience shopkeeper.
 */
public interface InviteCodeMvpView extends MvpView {
    void onUserConfirmSuccess(ConfirmInviteResponse response);

    void onUserConfirmFailed(int errorCode, String message);

    void onInviteCodeVerifyResponse(BindInviteResponse response);

    void onInviteCodeVerifyFailed(int errorCode, String message);

    void onBeExperienceShopOwnerSuccess();
}
