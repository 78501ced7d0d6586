package com.quanoto.base.app;

import android.content.pm.PackageInfo;

import com.quanoto.base.util.UrlUtils;

/**
 * Base of the standalone module builds. It fills in the version from the package; each module
 * adds its own build settings after calling this.
 */
public abstract class ModuleApplication extends HTApplication {

    @Override
    public void initBuildConfig() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            UrlUtils.VERSION_CODE = info.versionCode;
            UrlUtils.VERSION_NAME = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
