/*
 * Listens for time-change broadcasts and, once the privacy agreement is accepted, asks the server
 * for its current time and records how far the server clock is from the device clock. A NetRequest
 * carries a parser that turns the response body into a Long and a callback that stores the offset.
 * RequestEngine then sends it. The offset is written both to AppBuildConfig.instance.timeOffset
 * and to preferences. A failed request or a null parse result leaves the earlier offset in place.
 */
package com.allania.star.initial.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quanoto.modules.net.SimpleResponseParser;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.RequestEngine;

import app.config.AppBuildConfig;
import app.share.ErrorLogger;
import app.util.PreferenceUtils;
import app.util2.CommonUtils;

import org.json.JSONObject;

/**
 * 时间变更广播，同步服务端时间差
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before the privacy agreement are dropped, and no later retry is
        // scheduled here.
        if (!CommonUtils.isPrivacyAgreed()) {
            return;
        }
        // Exceptions thrown while building or sending the request are logged here so the broadcast
        // never fails in onReceive.
        try {
            syncServerTime();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }


    /**
     * 请求服务端时间，记录服务端与本地的时间差
     */
    public final void syncServerTime() {
        NetRequest<Long> builder = new NetRequest<>();
        builder.path = "/api/application/time";
        builder.tag = "/api/application/time";
        builder.parser = new SimpleResponseParser<Long>() {
            @Override
            public Long parseBody(final String json) throws Exception {
                Long serverTime = null;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optLong yields -1 when the key is missing or not numeric, which the
                        // callback treats as invalid; a body that is not valid JSON throws, is
                        // logged, and leaves serverTime null.
                        serverTime = jsonObject.optLong("serverTime", -1);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
                return serverTime;

            }
        };
        builder.callback = new RequestEngine.Callback2<Long>() {
            @Override
            public void onSuccess(Long serverTime) {
                // A null result skips both writes, so the previously stored offset stays.
                if (serverTime != null) {
                    long diff = 0L;
                    // 服务端时间无效时时间差记为 0
                    if (serverTime > 0) {
                        // Example: server 1,000,500 and device 1,000,000 give diff 500, so adding
                        // diff to local time gives server time.
                        diff = serverTime - System.currentTimeMillis();
                    }
                    AppBuildConfig.instance.timeOffset = diff;
                    // The same diff goes to AppBuildConfig in memory and is stored under "diffTime".
                    PreferenceUtils.putLong("diffTime", diff);
                }
            }

            // Failures are ignored; the last stored offset remains in use.
            @Override
            public void onFailure(int statusCode, String message, Object result) {

            }
        };
        new RequestEngine().getWithBaseHost(builder);
    }
}
