/*
 * Presenter for the invite-code login step: it keeps the view handed to attachView and supplies
 * three callback types that pass network results on to that view. Each callback holds the
 * presenter and reads mView only when a result arrives, so attachView must have run before any
 * callback fires. Verifying a code hands the BindInviteResponse straight to the view. Confirming a
 * user, or becoming an experience shop owner, first saves the session token and loads user info
 * through WebCookieManager. The view hears of success only after that second load succeeds; if it
 * fails, a toast with the code and message is shown instead.
 */
package com.allania.star.login.presenter;

import com.quanoto.base.service.login.model.User;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.modules.brick.base.mvp.BaseView;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.cookie.WebCookieManager;
import com.allania.star.login.ILoginInviteCodePresenter;
import com.allania.star.login.ILoginInviteCodeView;
import com.allania.star.login.model.BindInviteResponse;
import com.allania.star.login.model.ConfirmInviteResponse;
import login2.UserSession;
import org.json.JSONObject;

/**
 * des:登录presenter
 */
public class LoginInviteCodePresenter implements ILoginInviteCodePresenter {

    public ILoginInviteCodeView mView;


    @Override
    public void attachView(BaseView view) {
        // A view that does not implement ILoginInviteCodeView throws ClassCastException here.
        mView = (ILoginInviteCodeView) view;
    }

    public static class InviteCodeVerifyCallback implements BaseManager.UIDataCallBack {
        public final LoginInviteCodePresenter this$0;

        public InviteCodeVerifyCallback(LoginInviteCodePresenter presenter) {
            this.this$0 = presenter;
        }

        public void onFail(int i2, String str) {
            // The code and message from the request are passed on unchanged.
            this.this$0.mView.onInviteCodeVerifyFailed(i2, str);
        }

        public void onSuccess(Object obj) {
            BindInviteResponse bindInviteResponse = (BindInviteResponse) obj;
            // A null response is dropped, so the view gets neither a success call nor a failure
            // call.
            if (bindInviteResponse != null) {
                this.this$0.mView.onInviteCodeVerifyResponse(bindInviteResponse);
            }
        }
    };

    public static class UserConfirmCallback implements BaseManager.UIDataCallBack {

        public final LoginInviteCodePresenter this$0;

        public UserConfirmCallback(LoginInviteCodePresenter presenter) {
            this.this$0 = presenter;
        }

        public void onFail(int i2, String str) {
            this.this$0.mView.onUserConfirmFailed(i2, str);
        }

        public void onSuccess(Object obj) {
            ConfirmInviteResponse confirmInviteResponse = (ConfirmInviteResponse) obj;
            if (confirmInviteResponse != null) {
                // The token is saved before user info is fetched, and success is reported to the
                // view only from inside that fetch's callback.
                UserSession.getInstance().saveToken();
                WebCookieManager.initUserInfo("", new BaseManager.UIDataCallBack() {
                    public void onSuccess(Object obj) {
                        User user = (User) obj;
                        UserConfirmCallback.this.this$0.mView.onUserConfirmSuccess(confirmInviteResponse);
                    }

                    public void onFail(int i2, String str) {
                        // Only a toast is shown, so the view gets no callback at all when the
                        // user-info load fails.
                        ToastUtils.show("code = " + i2 + ", msg = " + str, 0);
                    }
                });
            }
        }
    }

    public static class ExperienceShopOwnerCallback implements BaseManager.UIDataCallBack {

        public final LoginInviteCodePresenter this$0;

        public ExperienceShopOwnerCallback(LoginInviteCodePresenter presenter) {
            this.this$0 = presenter;
        }

        public void onFail(int i2, String str) {
            // This shares onUserConfirmFailed with UserConfirmCallback, so the view cannot tell
            // which of the two requests failed.
            this.this$0.mView.onUserConfirmFailed(i2, str);
        }

        public void onSuccess(Object obj) {
            JSONObject jSONObject = (JSONObject) obj;
            // The JSON payload is not examined or null-checked; any success saves the token and
            // goes on to the user-info load.
            UserSession.getInstance().saveToken();
            WebCookieManager.initUserInfo("", new BaseManager.UIDataCallBack() {
                public void onSuccess(Object obj) {
                    User user = (User) obj;
                    ExperienceShopOwnerCallback.this.this$0.mView.onBeExperienceShopOwnerSuccess();
                }

                public void onFail(int i2, String str) {
                    ToastUtils.show("code = " + i2 + ", msg = " + str, 0);
                }
            });
        }
    }
}
