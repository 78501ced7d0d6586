package com.allania.star.personalcenter.modules.personal.presenter;

import com.quanoto.base.service.login.KulaAccountService;

/**
 * Captures the presenter and an account string for an account-service result listener.
 */
public class AccountSecurityPresenter$1 implements KulaAccountService.AccountResultListener {
    public AccountSecurityPresenter$1(AccountSecurityPresenter accountSecurityPresenter, String account) {
        /**
         * presenter
         */
        this.presenter = accountSecurityPresenter;
        /**
         * account
         */
        this.account = account;
    }

    public final AccountSecurityPresenter presenter;
    public final String account;

}
