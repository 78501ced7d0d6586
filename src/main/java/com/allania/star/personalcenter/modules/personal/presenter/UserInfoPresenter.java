/*
 * Drives avatar changes for the user info view in two steps. AvatarUploadCallback receives the
 * uploaded image URL, stores it in mAvatarUrl and shows it. AvatarUpdateCallback, when the later
 * profile update succeeds, writes that stored URL into the locally cached user. The view is held
 * through a SoftReference, so each callback checks that the view is still reachable before
 * touching it. attachView must run first, since mViewReference starts null.
 */
package com.allania.star.personalcenter.modules.personal.presenter;

import android.text.TextUtils;
import app.ui.callback.Callbacks;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.base.mvp.BaseView;
import com.quanoto.modules.brick.component.BaseManager;
import com.allania.star.personalcenter.modules.personal.PersonalContact;

import java.lang.ref.SoftReference;

/**
 * UserInfoPresenter
 *
 */
public class UserInfoPresenter implements PersonalContact.IUserInfoPresenter {
    public SoftReference<PersonalContact.IUserInfoView> mViewReference;
    /**
     * Shared between the two callbacks; it stays null until an upload succeeds while the view is
     * still alive.
     */
    public String mAvatarUrl;

    @Override
    public void attachView(BaseView baseView) {
        this.mViewReference = new SoftReference<>((PersonalContact.IUserInfoView) baseView);
    }

    public static class AvatarUploadCallback implements BaseManager.UIDataCallBack, Callbacks.Callback2 {
        public AvatarUploadCallback(UserInfoPresenter userInfoPresenter) {
            /**
             * presenter
             */
            this.presenter = userInfoPresenter;
        }

        public final UserInfoPresenter presenter;

        @Override
        public void onFail(int code, String msg) {
            // If the view has been reclaimed, the failure is dropped.
            if (presenter.mViewReference.get() != null) {
                presenter.mViewReference.get().onUploadAvatarFailed(code, msg);
            }
        }

        @Override
        public void onSuccess(Object obj) {
            String url = (String) obj;
            // The URL is stored only while the view exists, so after a reclaimed view the update
            // callback finds no URL and leaves the cached user unchanged.
            if (presenter.mViewReference.get() != null) {
                presenter.mAvatarUrl = url;
                presenter.mViewReference.get().onUploadAvatarSuccess(url);
            }
        }

    }

    public static class AvatarUpdateCallback implements BaseManager.UIDataCallBack {
        public AvatarUpdateCallback(UserInfoPresenter userInfoPresenter) {
            /**
             * presenter
             */
            this.presenter = userInfoPresenter;
        }

        public final UserInfoPresenter presenter;

        @Override
        public void onSuccess(Object obj) {
            Void response = (Void) obj;
            // Both the view notice and the local avatar sync are skipped when the view is gone.
            if (presenter.mViewReference.get() != null) {
                presenter.mViewReference.get().onUpdateAvatarSuccess();
                // 同步本地缓存的用户头像
                if (!TextUtils.isEmpty(presenter.mAvatarUrl)) {
                    // Uses the URL stored by AvatarUploadCallback; an empty one leaves the cached user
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

        @Override
        public void onFail(int code, String msg) {
        }

    }
}
