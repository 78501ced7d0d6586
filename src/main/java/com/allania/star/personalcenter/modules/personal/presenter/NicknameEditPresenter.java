/*
 * Backs the nickname edit screen: attachView binds the view and fetches the account service, and
 * NicknameUpdateCallback handles the result of the update request. On success, a non-empty
 * nickname is written into the locally held user and saved through the account service before the
 * view is told. On failure, the code and message go straight to the view.
 */
package com.allania.star.personalcenter.modules.personal.presenter;

import android.text.TextUtils;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.base.mvp.BaseView;
import com.quanoto.modules.brick.component.BaseManager;
import com.allania.star.personalcenter.modules.personal.PersonalContact;

/**
 * NicknameEditPresenter
 *
 */
public class NicknameEditPresenter implements PersonalContact.INicknameEditPresenter {
    public PersonalContact.INicknameEditView mView;
    public KulaAccountService mAccountService;

    @Override
    public void attachView(BaseView baseView) {
        this.mView = (PersonalContact.INicknameEditView) baseView;
        // The account service is looked up on every attach, so it stays null until attachView
        // runs; NicknameUpdateCallback depends on it.
        mAccountService = ServiceManager.getService(KulaAccountService.class);
    }

    /**
     * Keeps the submitted nickname so that onSuccess can apply it locally once the server accepts
     * the change.
     */
    public static class NicknameUpdateCallback implements BaseManager.UIDataCallBack {
        public NicknameUpdateCallback(NicknameEditPresenter nicknameEditPresenter, String nickname) {
            /**
             * presenter
             */
            this.presenter = nicknameEditPresenter;
            /**
             * nickname
             */
            this.nickname = nickname;
        }

        public final NicknameEditPresenter presenter;
        public final String nickname;

        @Override
        public void onFail(int code, String msg) {
            // presenter.mView is dereferenced directly, so attachView must have run before any
            // result arrives.
            presenter.mView.onUploadFailed(code, msg);
        }

        @Override
        public void onSuccess(Object obj) {
            Void response = (Void) obj;
            // 同步本地缓存的用户昵称
            if (!TextUtils.isEmpty(nickname)) {
                // An empty nickname skips the local user update but still reaches
                // onUploadedSuccess.
                User user = presenter.mAccountService.getUser();
                if (user != null) {
                    user.nickname = nickname;
                }
                presenter.mAccountService.updateUser(user);
            }
            presenter.mView.onUploadedSuccess(nickname);
        }

    }
}
