package com.allania.star.personalcenter.modules.personal;

import com.quanoto.modules.brick.base.mvp.BasePresenter;
import com.quanoto.modules.brick.base.mvp.BaseView;

/**
 * Presenter of the about page; it keeps the attached view.
 */
public interface PersonalContact$IAboutYouwuPresenter extends BasePresenter<BaseView> {
}
