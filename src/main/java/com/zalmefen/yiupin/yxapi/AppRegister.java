/*
 * Yixin SDK broadcast receiver that supplies the app id read from the application's manifest
 * meta-data.
 */
package com.zalmefen.yiupin.yxapi;

import app.share.AppContextHolder;
import com.quanoto.base.util.UrlUtils;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

public class AppRegister extends YXAPIBaseBroadcastReceiver {
    @Override
    protected final String getAppId() {
        return UrlUtils.getMetaData(AppContextHolder.sApplication, "com.quanoto.share.yixin.appid");
    }
}
