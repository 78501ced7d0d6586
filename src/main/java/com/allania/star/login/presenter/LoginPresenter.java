/*
 * Login presenter that only stores the view given to attachView, cast to ILoginView, and starts no
 * requests itself.
 */
package com.allania.star.login.presenter;

import com.quanoto.modules.brick.base.mvp.BaseView;
import com.allania.star.login.ILoginPresenter;
import com.allania.star.login.ILoginView;

/**
 * des:登录presenter
 */
public class LoginPresenter implements ILoginPresenter {

    public ILoginView mView;


    @Override
    public void attachView(BaseView view) {
        mView = (ILoginView) view;
    }

}
