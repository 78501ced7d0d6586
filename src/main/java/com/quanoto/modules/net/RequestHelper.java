/*
 * Provides shared pieces for building OkHttp requests: JSON and form media types, header
 * conversion from a map, the common query parameters sent with API calls, and an empty form body.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import app.account.AccountService;
import app.share.AppContextHolder;
import app.support2.DeviceIdProvider;
import app.util.PreferenceUtils;
import app.util.StringUtils;

import com.quanoto.app.ChannelUtils;

import service.ServiceRouter;

import app.config.AppBuildConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网络请求工具类
 */
public final class RequestHelper {

    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Returns null for a null or empty map. It drops entries whose key or value is empty, so it
     * may return an empty Headers object when every entry is dropped.
     */
    public static Headers buildHeaders(Map<String, String> headerMap) {
        if (headerMap != null && headerMap.size() > 0) {
            okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
            for (Map.Entry<String, String> stringEntry : headerMap.entrySet()) {
                if (stringEntry != null
                        && !TextUtils.isEmpty(stringEntry.getKey())
                        && !TextUtils.isEmpty(stringEntry.getValue())) {

                    headers.add(stringEntry.getKey(), stringEntry.getValue());
                }
            }
            return headers.build();
        }
        return null;
    }

    /**
     * Builds a new map on each call, with app, device and environment fields. The account service
     * then gets the map to change in place, and the device id is added last.
     */
    public static Map commonParams() {
        AccountService accountService = ServiceRouter.getService(AccountService.class);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", 1 + "");
        params.put("version", String.valueOf(ChannelUtils.getCurrentVersionCode()));
        params.put("appVersion", ChannelUtils.getVersionName());
        params.put("apiVersion", "207");
        params.put("appChannel", ChannelUtils.getChannelId(AppContextHolder.context));
        params.put("deviceModel", android.os.Build.MODEL);
        params.put("appSystemVersion", android.os.Build.VERSION.RELEASE);
        // The value may be null when the preference was never stored.
        params.put("appServerConfig",
                PreferenceUtils.getStringOrDefault("appServerConfig", null));
        String entranceEnv = DebugEnvironment.getInstance().environmentValue;
        if (StringUtils.isValid(entranceEnv)) {
            params.put("entranceEnv", entranceEnv);
        }
        // Put after the debug value, so in pre-release builds "stable_pre" always replaces any
        // chosen debug environment.
        if (AppBuildConfig.env.preRelease) {
            params.put("entranceEnv", "stable_pre");
        }
        accountService.transformParams(params);

        // A failure to read the device id is swallowed, so the parameters are still returned, just
        // without deviceUdID.
        try {
            String uuid = DeviceIdProvider.getDeviceId();
            if (!TextUtils.isEmpty(uuid)) {
                params.put("deviceUdID", uuid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * A form body with no fields, for requests that need a body but send no data.
     */
    public static RequestBody emptyFormBody() {
        return new FormBody.Builder().build();
    }
}
