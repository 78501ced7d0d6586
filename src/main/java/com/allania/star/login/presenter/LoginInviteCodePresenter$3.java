package com.allania.star.login.presenter;

import com.quanoto.base.service.login.model.User;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.cookie.WebCookieManager;
import login2.UserSession;

import org.json.JSONObject;

/**
 * Callback for becoming an experience shop owner. On success the token is cached and user info
 * loaded before the view is told.
 */
public class LoginInviteCodePresenter$3 implements BaseManager.UIDataCallBack {

    public final LoginInviteCodePresenter this$0;

    public LoginInviteCodePresenter$3(LoginInviteCodePresenter presenter) {
        this.this$0 = presenter;
    }

    public void onFail(int i2, String str) {
        this.this$0.mView.onUserConfirmFailed(i2, str);
    }

    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        UserSession.getInstance().saveToken();
        WebCookieManager.initUserInfo("", new BaseManager.UIDataCallBack() {
            public void onSuccess(Object obj) {
                User user = (User) obj;
                LoginInviteCodePresenter$3.this.this$0.mView.onBeExperienceShopOwnerSuccess();
            }

            public void onFail(int i2, String str) {
                // A user info failure only shows a toast; the view is not notified.
                ToastUtils.show("code = " + i2 + ", msg = " + str, 0);
            }
        });
    }
}
