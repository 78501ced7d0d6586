/*
 * Callbacks for the invite-code step: user confirmation and invite-code verification each report a
 * typed response or an error code with message, plus a success-only shop owner notice.
 */
package com.allania.star.login;

import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.login.model.BindInviteResponse;
import com.allania.star.login.model.ConfirmInviteResponse;

public interface ILoginInviteCodeView extends BaseView {
    void onUserConfirmSuccess(ConfirmInviteResponse response);

    void onUserConfirmFailed(int errorCode, String message);

    void onInviteCodeVerifyResponse(BindInviteResponse response);

    void onInviteCodeVerifyFailed(int errorCode, String message);

    void onBeExperienceShopOwnerSuccess();
}
