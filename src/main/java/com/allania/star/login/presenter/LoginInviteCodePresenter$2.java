package com.allania.star.login.presenter;

import com.quanoto.base.service.login.model.User;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.star.login.model.ConfirmInviteResponse;
import login2.UserSession;

/**
 * Callback for the user confirm request. On success the view is told only after user info has
 * loaded.
 */
public class LoginInviteCodePresenter$2 implements BaseManager.UIDataCallBack {

    public final LoginInviteCodePresenter this$0;

    public LoginInviteCodePresenter$2(LoginInviteCodePresenter presenter) {
        this.this$0 = presenter;
    }

    public void onFail(int i2, String str) {
        this.this$0.mView.onUserConfirmFailed(i2, str);
    }

    public void onSuccess(Object obj) {
        ConfirmInviteResponse confirmInviteResponse = (ConfirmInviteResponse) obj;
        if (confirmInviteResponse != null) {
            // The token is cached before initUserInfo runs, and onUserConfirmSuccess is reached
            // only after both steps.
            UserSession.getInstance().saveToken();
            WebCookieManager.initUserInfo("", new BaseManager.UIDataCallBack() {
                public void onSuccess(Object obj) {
                    User user = (User) obj;
                    LoginInviteCodePresenter$2.this.this$0.mView.onUserConfirmSuccess(confirmInviteResponse);
                }

                public void onFail(int i2, String str) {
                    // If the user info load fails, only a toast is shown. The view gets neither
                    // success nor onUserConfirmFailed.
                    ToastUtils.show("code = " + i2 + ", msg = " + str, 0);
                }
            });
        }
    }
}
