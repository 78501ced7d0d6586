package com.allania.star.login;

import com.quanoto.modules.brick.base.mvp.BasePresenter;

/**
 * Presenter bound to the plain login view; declares no methods of its own.
 */
public interface LoginContract$ILoginPresenter extends BasePresenter<LoginContract$ILoginView> {
}
