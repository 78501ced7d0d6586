/*
 * Gathers account-security details for the view: the current user's phone number, decrypted, plus
 * four strings read from app preferences. All of them reach the view in a single
 * onSecurityDataLoaded call. attachView must run before loadSecurityData, because mView is used
 * without a null check.
 */
package com.allania.star.personalcenter.modules.personal.presenter;

import android.text.TextUtils;

import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.service.login.model.User;
import com.quanoto.modules.brick.EncryptUtil;
import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.personalcenter.modules.personal.PersonalContact;

/**
 * AccountSecurityPresenter
 *
 */
public class AccountSecurityPresenter implements PersonalContact.IAccountSecurityPresenter {
    public PersonalContact.IAccountSecurityView mView;

    @Override
    public void attachView(BaseView baseView) {
        this.mView = (PersonalContact.IAccountSecurityView) baseView;
    }

    /** mAccountService */
    public KulaAccountService mAccountService = ServiceManager.getService(KulaAccountService.class);

    /**
     * Returns silently, with no view callback, when there is no current user.
     */
    public void loadSecurityData() {
        User user = mAccountService.getUser();
        if (user == null) {
            return;
        }
        // account is always passed as an empty string. mobile stays empty when the stored phone is
        // null or empty, so decryption only runs on a value that exists.
        String account = "", mobile = "";
        if (!TextUtils.isEmpty(user.phone)) {
            mobile = EncryptUtil.decryptByAES(user.phone);
        }
        // Each preference falls back to an empty string when it is unset.
        mView.onSecurityDataLoaded(
                mobile, account,
                AppHelper.getString("SP_TAX_OPTI_AUTH", ""),
                AppHelper.getString("SP_TAX_OPTI_BANK", ""),
                AppHelper.getString("SP_TAX_OPTI_BANK_URL", ""),
                AppHelper.getString("SP_TAX_OPTI_REAL_NAME_URL", ""));
    }

    /**
     * Carries the presenter and an account string for an account-service result.
     */
    public static class LogoutListener implements KulaAccountService.AccountResultListener {
        public LogoutListener(AccountSecurityPresenter accountSecurityPresenter, String account) {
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
}
