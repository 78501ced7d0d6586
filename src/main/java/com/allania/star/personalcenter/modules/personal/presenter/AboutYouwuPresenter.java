package com.allania.star.personalcenter.modules.personal.presenter;

import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.personalcenter.modules.personal.PersonalContact;

/**
 * AboutYouwuPresenter
 *
 */
public class AboutYouwuPresenter implements PersonalContact.IAboutYouwuPresenter {
    public PersonalContact.IAboutYouwuView mView;

    /**
     * attachView
     *
     * @param baseView BaseView
     */
    @Override
    public void attachView(BaseView baseView) {
        // Throws ClassCastException unless the view implements PersonalContact.IAboutYouwuView;
        // the view is held strongly.
        this.mView = (PersonalContact.IAboutYouwuView) baseView;
    }
}
