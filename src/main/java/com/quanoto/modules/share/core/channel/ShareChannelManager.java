package com.quanoto.modules.share.core.channel;

import app.share.AppContextHolder;
import com.quanoto.base.util.UrlUtils;

import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.d;

/**
 * Holds the Yixin API, created once with the app id read from config (as AppRegister reads it).
 */
public class ShareChannelManager {
    public final d api;

    private ShareChannelManager() {
        api = YXAPIFactory.createYXAPI(AppContextHolder.sApplication,
                UrlUtils.getMetaData(AppContextHolder.sApplication, "com.quanoto.share.yixin.appid"));
    }

    public static class Singleton {
        private static final ShareChannelManager INSTANCE = new ShareChannelManager();

        public static ShareChannelManager getInstance() {
            return INSTANCE;
        }
    }
}
