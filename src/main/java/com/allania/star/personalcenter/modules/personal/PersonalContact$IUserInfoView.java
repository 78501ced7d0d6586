package com.allania.star.personalcenter.modules.personal;

import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.base.mvp.BaseView;

/**
 * The profile page: the user to show, and the results of uploading and saving a new avatar.
 */
public interface PersonalContact$IUserInfoView extends BaseView {
    void onUserInfoLoaded(User user);

    void onUploadAvatarSuccess(String avatarUrl);

    void onUploadAvatarFailed(int errCode, String errMsg);

    void onUpdateAvatarSuccess();
}
