package com.allania.star.login.net;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import login2.UserSession;

/**
 * Delivers the fetched user; a non-null user is stored in UserSession before the UI callback runs,
 * so the callback sees the update.
 */
public class UserInfoCallback implements QuanotoRequestEngine.OnResponseListener<User> {
    public final BaseManager.UIDataCallBack callBack;

    public UserInfoCallback(BaseManager.UIDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseFailure(int code, String msg, Object data) {
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onFail(code, msg);
        }
    }

    @Override // com.quanoto.modules.net.QuanotoRequestEngine.OnResponseListener
    public void onResponseSuccess(User user) {
        // A null user is still passed to the callback, just not stored.
        if (user != null) {
            UserSession.getInstance().saveUser(user);
        }
        BaseManager.UIDataCallBack callBack = this.callBack;
        if (callBack != null) {
            callBack.onSuccess(user);
        }
    }
}
