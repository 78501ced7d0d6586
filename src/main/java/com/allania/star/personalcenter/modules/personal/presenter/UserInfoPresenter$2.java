package com.allania.star.personalcenter.modules.personal.presenter;

import android.text.TextUtils;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.component.BaseManager;

public class UserInfoPresenter$2 implements BaseManager.UIDataCallBack {
    public UserInfoPresenter$2(UserInfoPresenter userInfoPresenter) {
        /**
         * presenter
         */
        this.presenter = userInfoPresenter;
    }

    public final UserInfoPresenter presenter;

    @Override
    public void onSuccess(Object obj) {
        Void response = (Void) obj;
        // If the view has been released, the cached user also keeps its old avatar.
        if (presenter.mViewReference.get() != null) {
            presenter.mViewReference.get().onUpdateAvatarSuccess();
            // 同步本地缓存的用户头像
            if (!TextUtils.isEmpty(presenter.mAvatarUrl)) {
                // Uses the URL stored by UserInfoPresenter$1; an empty one leaves the cached user
                // unchanged.
                KulaAccountService service = ServiceManager.getService(KulaAccountService.class);
                User user = service.getUser();
                if (user != null) {
                    user.headImgUrl = presenter.mAvatarUrl;
                }
                service.updateUser(user);
            }
        }
    }

    /**
     * Failure is ignored, and the view is not notified.
     */
    @Override
    public void onFail(int code, String msg) {
    }

}
