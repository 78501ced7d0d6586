package com.allania.star.login.presenter;

import com.quanoto.modules.brick.component.BaseManager;
import com.allania.star.login.model.BindInviteResponse;

    /**
     * Callback for the invite code check. It passes failures and non-null results to the
     * presenter's view.
     */
    public class LoginInviteCodePresenter$1 implements BaseManager.UIDataCallBack {
        public final LoginInviteCodePresenter this$0;

        public LoginInviteCodePresenter$1(LoginInviteCodePresenter presenter) {
            this.this$0 = presenter;
        }

        public void onFail(int i2, String str) {
            this.this$0.mView.onInviteCodeVerifyFailed(i2, str);
        }

        public void onSuccess(Object obj) {
            BindInviteResponse bindInviteResponse = (BindInviteResponse) obj;
            // A null response is dropped, so the view gets neither a response nor a failure call.
            if (bindInviteResponse != null) {
                this.this$0.mView.onInviteCodeVerifyResponse(bindInviteResponse);
            }
        }
    };
