/*
 * Marker presenter interface for the main login, bound to BaseView.
 */
package com.allania.star.login;

import com.quanoto.modules.brick.base.mvp.BasePresenter;
import com.quanoto.modules.brick.base.mvp.BaseView;

public interface ILoginPresenter extends BasePresenter<BaseView> {
}
