package com.allania.star.personalcenter.modules.personal;

import com.quanoto.modules.brick.base.mvp.BaseView;

/**
 * The account and security page: the bound phone, account and tax details, and logout.
 */
public interface PersonalContact$IAccountSecurityView extends BaseView {
    void onSecurityDataLoaded(String mobile, String account, String authStatus, String bankStatus, String bankUrl, String realNameUrl);

    void onLogout(String account);
}
