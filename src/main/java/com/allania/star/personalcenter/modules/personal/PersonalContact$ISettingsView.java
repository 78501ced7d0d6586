package com.allania.star.personalcenter.modules.personal;

import com.quanoto.modules.brick.base.mvp.BaseView;

/**
 * The settings page: the result of clearing the cache.
 */
public interface PersonalContact$ISettingsView extends BaseView {
    void onCacheCleared();

    void onCacheClearCanceled();
}
