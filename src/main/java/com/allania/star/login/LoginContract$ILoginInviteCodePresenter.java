package com.allania.star.login;

import com.quanoto.modules.brick.base.mvp.BasePresenter;

/**
 * Presenter bound to the invite-code view; declares no methods of its own.
 */
public interface LoginContract$ILoginInviteCodePresenter extends BasePresenter<LoginContract$ILoginInviteCodeView> {
}
