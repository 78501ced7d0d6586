/*
 * Marker presenter interface for phone login, bound to BaseView.
 */
package com.allania.star.login;

import com.quanoto.modules.brick.base.mvp.BasePresenter;
import com.quanoto.modules.brick.base.mvp.BaseView;

public interface ILoginPhonePresenter extends BasePresenter<BaseView> {
}
