package com.allania.star.personalcenter.modules.personal;

import com.quanoto.modules.brick.base.mvp.BasePresenter;
import com.quanoto.modules.brick.base.mvp.BaseView;

/**
 * Presenter of the nickname editor; it keeps the attached view.
 */
public interface PersonalContact$INicknameEditPresenter extends BasePresenter<BaseView> {
}
