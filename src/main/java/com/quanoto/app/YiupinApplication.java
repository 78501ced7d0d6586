package com.quanoto.app;

import android.content.pm.PackageInfo;

import com.quanoto.base.app.HTApplication;
import com.quanoto.base.util.UrlUtils;

import app.share.KulaShareUtils;

/**
 * The app's Application, which YiupinApplicationInternal names. It fills in the build settings
 * that the rest of the start reads; HTApplication runs the initialisers.
 */
public class YiupinApplication extends HTApplication {

    /**
     * The store build: not dev, qa, track or push, which the code checks for by name.
     */
    public static final String FLAVOR = "online";

    public static final String BUILD_TYPE = "release";

    @Override
    public void initBuildConfig() {
        UrlUtils.DEBUG = ChannelUtils.DEBUG;
        UrlUtils.FLAVOR = FLAVOR;
        UrlUtils.BUILD_TYPE = BUILD_TYPE;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            UrlUtils.VERSION_CODE = info.versionCode;
            UrlUtils.VERSION_NAME = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ChannelUtils.isDevEnv and isQaEnv read the flavour from here.
        KulaShareUtils.appVersion = FLAVOR;
    }
}
