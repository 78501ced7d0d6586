package com.allania.star.personalcenter.modules.personal.presenter;

import com.quanoto.modules.brick.component.BaseManager;

import app.ui.callback.Callbacks;

public class UserInfoPresenter$1 implements BaseManager.UIDataCallBack, Callbacks.Callback2 {
    public UserInfoPresenter$1(UserInfoPresenter userInfoPresenter) {
        /**
         * presenter
         */
        this.presenter = userInfoPresenter;
    }

    public final UserInfoPresenter presenter;

    @Override
    public void onFail(int code, String msg) {
        if (presenter.mViewReference.get() != null) {
            presenter.mViewReference.get().onUploadAvatarFailed(code, msg);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String url = (String) obj;
        // The URL is kept only while the view is alive; if the view was released, mAvatarUrl keeps
        // its previous value.
        if (presenter.mViewReference.get() != null) {
            presenter.mAvatarUrl = url;
            presenter.mViewReference.get().onUploadAvatarSuccess(url);
        }
    }

}
