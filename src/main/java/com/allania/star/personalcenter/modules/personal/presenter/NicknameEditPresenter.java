package com.allania.star.personalcenter.modules.personal.presenter;

import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.modules.brick.base.mvp.BaseView;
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
        // runs; NicknameEditPresenter$1 depends on it.
        mAccountService = ServiceManager.getService(KulaAccountService.class);
    }
}
