/*
 * Holds the shared API base addresses, chosen by the build environment.
 */
package com.quanoto.modules.net;

import app.config.AppBuildConfig;
import app.track.DefaultTrackHandler;

/**
 * 存放全站 公共 url 的 url 域名
 */
public final class NetUrls {

    public static final String baseHost = DefaultTrackHandler.host;
    public static final String httpsBaseUrl = "https://" + baseHost;

    /**
     * Pre-release builds use the plain-http pre host; other builds use HTTPS on the tracking host.
     */
    public static String baseUrl = AppBuildConfig.env.preRelease ? "http://pre.api.example" : httpsBaseUrl;

    public static String communityUrl = "http://forum.shop.example";

    public static String yiupinUrl(String convertUrlPath) {
        // The path is appended as is, so it must begin with "/".
        return "https://m.store.example" + convertUrlPath;
    }
}
