package com.allania.star.login.presenter;

import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.login.ILoginInviteCodePresenter;
import com.allania.star.login.ILoginInviteCodeView;

/**
 * des:登录presenter
 */
public class LoginInviteCodePresenter implements ILoginInviteCodePresenter {

    public ILoginInviteCodeView mView;


    @Override
    public void attachView(BaseView view) {
        // The cast requires the attached view to implement ILoginInviteCodeView; any other
        // BaseView throws ClassCastException.
        mView = (ILoginInviteCodeView) view;
    }

}
