package com.allania.star.personalcenter.modules.personal;

import com.quanoto.modules.brick.base.mvp.BaseView;

/**
 * The nickname editor: the current nickname, and the result of saving the nickname.
 */
public interface PersonalContact$INicknameEditView extends BaseView {
    void onLoadUsername(String username);

    void onUploadedSuccess(String nickname);

    void onUploadFailed(int errCode, String errMsg);
}
