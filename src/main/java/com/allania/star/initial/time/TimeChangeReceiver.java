package com.allania.star.initial.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import lib.base.app.util.DialogUtils;
import lib.kit.common.time.ServerClock;
import lib.kit.core.log.LogUtils;
import lib.kit.service.net.RequestBuilder;
import lib.kit.service.net.RequestExecutor;
import lib.kit.service.net.ResponseParser;

import org.json.JSONObject;

/**
 * 时间变更广播，同步服务端时间差
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before DialogUtils is ready are dropped, and no later retry is
        // scheduled here.
        if (!DialogUtils.isReady()) {
            return;
        }
        try {
            syncServerTime();
        } catch (Exception e) {
            LogUtils.b(e);
        }
    }


    /**
     * 请求服务端时间，记录服务端与本地的时间差
     */
    public final void syncServerTime() {
        RequestBuilder<Long> builder = new RequestBuilder<>();
        builder.path = "/api/application/time";
        builder.tag = "/api/application/time";
        builder.parser = new ResponseParser<Long>() {
            @Override
            public Long parse(final String json) throws Exception {
                Long serverTime = null;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing or non-numeric "serverTime" yields -1. Invalid JSON leaves the
                        // result null, so onSuccess keeps the old difference.
                        serverTime = jsonObject.optLong("serverTime", -1);
                    } catch (Exception e) {
                        LogUtils.b(e);
                    }
                }
                return serverTime;

            }
        };
        builder.callback = new RequestExecutor.Callback<Long>() {
            @Override
            public void onSuccess(Long serverTime) {
                if (serverTime != null) {
                    long diff = 0L;
                    // 服务端时间无效时时间差记为 0
                    if (serverTime > 0) {
                        // A positive diff means the server is ahead. For example, server 1,000,500
                        // ms and local 1,000,000 ms give a diff of 500.
                        diff = serverTime - System.currentTimeMillis();
                    }
                    ServerClock.instance.diffTime = diff;
                    // The same diff goes to ServerClock in memory and is stored under "diffTime".
                    DialogUtils.putLong("diffTime", diff);
                }
            }

            @Override
            public void onFail(int statusCode, String message, Long result) {

            }
        };
        RequestExecutor requestExecutor = new RequestExecutor();
        requestExecutor.prepare(builder);
        requestExecutor.execute(builder);
    }
}
