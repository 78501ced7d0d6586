package com.zalmefen.yiupin.yxapi;

import com.quanoto.base.app.AppContextHolder;
import com.quanoto.core.util.ConfigUtils;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

/**
 * Supplies the Yixin SDK receiver with the app id read from config.
 */
public class AppRegister extends YXAPIBaseBroadcastReceiver {
    @Override
    protected final String getAppId() {
        return ConfigUtils.getConfigValue(AppContextHolder.sApplication, "com.quanoto.share.yixin.appid");
    }
}
