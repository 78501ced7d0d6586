package com.allania.star.personalcenter.modules.personal;

import com.quanoto.modules.brick.base.mvp.BaseView;

/**
 * The about page: told when an upgrade has been started.
 */
public interface PersonalContact$IAboutYouwuView extends BaseView {
    void onUpgraded();
}
