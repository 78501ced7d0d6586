package com.allania.star.login;

import com.quanoto.modules.brick.base.mvp.BasePresenter;

/**
 * Presenter bound to the phone login view; declares no methods of its own.
 */
public interface LoginContract$ILoginPhonePresenter extends BasePresenter<LoginContract$ILoginPhoneView> {
}
