/*
 * Builds one diagnostic event report and posts it as JSON over a shared OkHttp client. A caller
 * sets the base fields with baseParams and optional extras such as order id, timestamp, user name
 * or request markers. It then calls upload, or uploadWithIp, which first fetches network info
 * through SoldierQueryIp and attaches it. Extras accumulate in one JSONObject that composeSdkEvent
 * nests inside a single-event dataList. Sending is asynchronous, the reply is ignored, and nothing
 * is sent when appId starts with this code's own package prefix.
 */
package com.netease.epay.sdk.datac;

import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.netease.epay.sdk.base.core.BaseConstants;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.core.EpayHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoldierOver {

    private String appId;
    private String platformId;
    private String action;
    private String sessionId;
    private String actionUrl;
    private String errorCode;
    private String errorMsg;
    private static final String EXT_KEY = "extraInfo";
    /**
     * Collects every optional value by key; the constructor seeds it with the device model, and it
     * is later serialized as one nested object of the event.
     */
    private JSONObject extraInfo;

    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    /**
     * Shared by all instances and by the SoldierQueryIp request made in uploadWithIp; the first
     * constructor builds it.
     */
    private static OkHttpClient client;
    /**
     * Both outcomes are discarded, so a failed upload is neither retried nor reported.
     */
    private static Callback callback = new Callback() {
        @Override
        public final void onFailure(Call call, IOException e) {
        }

        @Override
        public final void onResponse(Call call, Response response) {
        }
    };
    private String url = "https://sentry.example/sentry/passive";

    public SoldierOver() {
        if (client == null) {
            synchronized (SoldierOver.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(false)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .build();
                }
            }
        }

        // Any value starting with http, such as an https address, replaces the default endpoint;
        // null or other values keep it.
        if (BaseData.sentryURL != null && BaseData.sentryURL.startsWith("http")) {
            url = BaseData.sentryURL;
        }

        extraInfo = new JSONObject();
        addExtraInfo("dvModel", BaseConstants.PHONE_MODEL_NAME);
    }

    // 当前用户名
    public void userName(String userName) {
        // A non-null name is stored directly; null falls back to the static getUserName of a login
        // library class looked up by reflection.
        if (userName != null) {
            addExtraInfo("userName", userName);
        } else
            try {
                // The class is loaded by name, so a missing class or method is only logged and
                // userName stays absent from extraInfo.
                Class neConfCl = Class.forName("com.netease.loginapi.NEConfig");
                Method getUserName = neConfCl.getMethod("getUserName");
                Object obj = getUserName.invoke(null);
                if (obj instanceof String) {
                    String urs = (String) obj;
                    addExtraInfo("userName", urs);
                    LogUtil.d("urs userName" + urs);
                }
            } catch (ClassNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            }
    }

    /*
     基础参数
      */
    public SoldierOver baseParams(String action, String url, String code, String msg,
                                  String platformId, String appId, String sessionId) {
        // Overwrites all seven base fields at once; this must run before upload because upload
        // filters on appId.
        this.action = action;
        this.actionUrl = url;
        this.errorCode = code;
        this.errorMsg = msg;
        this.platformId = platformId;
        this.appId = appId;
        this.sessionId = sessionId;
        return this;
    }

    // 补充信息
    public SoldierOver orderId(String orderId) {
        addExtraInfo("orderId", orderId);
        return this;
    }

    public SoldierOver timeStamp(String timeStamp) {
        addExtraInfo("timeStamp", timeStamp);
        return this;
    }

    /**
     * Keys are numbered by position: ("a", null, "b") yields nwReqWarder_0 and nwReqWarder_2,
     * because addExtraInfo drops nulls but the index still advances.
     */
    public SoldierOver unusualReqWarders(String... warders) {
        if (warders != null) {
            int index = 0;
            for (String warder : warders) {
                addExtraInfo("nwReqWarder_" + index, warder);
                index++;
            }
        }
        return this;
    }

    private void addExtraInfo(String key, Object value) {
        if (value != null) {
            try {
                extraInfo.put(key, value);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * The result has cluster, device id, model name and send time at the top level, and a dataList
     * holding one event; if a put throws, the partly filled object is still returned.
     */
    private String composeSdkEvent() {
        JSONObject dataJson = new JSONObject();
        JSONArray dataArray;
        try {
            dataJson.put("clusterName", "epay-app-online");
            dataJson.put("deviceId", BaseData.uuidSoldier);
            dataJson.put("modelName", "wybSDKEventModel");
            dataJson.put("timestamp", System.currentTimeMillis());

            dataArray = new JSONArray();
            JSONObject event = new JSONObject();
            // Android's JSONObject removes a key whose value is null, so unset base fields are
            // simply omitted.
            event.put("orderPID", platformId);
            event.put("hostAppId", appId);
            event.put("action", action);
            event.put("actionUrl", actionUrl);
            event.put("errorCode", errorCode);
            event.put("errorDes", errorMsg);

            // Only the DigestUtil.getMD5 value of the session id is sent; a null id becomes an
            // empty string.
            event.put("sessionId", sessionId == null ? "" : DigestUtil.getMD5(sessionId));
            event.put("sdkVer", EpayHelper.getSdkVerisonName());
            event.put("sysVer", String.valueOf(Build.VERSION.SDK_INT));
            // extraInfo is inserted by reference and serialized by toString below, so every extra
            // added before this call appears.
            event.put(EXT_KEY, extraInfo);
            if (!TextUtils.isEmpty(BaseData.appVersionFromSelf))
                event.put("hostAppVer", BaseData.appVersionFromSelf);
            dataArray.put(event);
            dataJson.put("dataList", dataArray);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return dataJson.toString();
    }

    /**
     * 包含IP
     */
    public void uploadWithIp() {
        // finish runs after the query succeeds or fails, and upload follows in both cases; on
        // failure or a non-2xx reply the result is null, so addExtraInfo leaves NSToolInfo out.
        new SoldierQueryIp() {
            @Override
            void finish(String result) {
                addExtraInfo("NSToolInfo", result);
                upload();
            }
        }.getIpInfo(client);
    }

    /**
     * 不包括IP
     */
    public void upload() {
        // Reports are suppressed when appId starts with this package prefix; a null appId still
        // sends.
        if (appId == null || !appId.startsWith("com.netease.epay.sdk")) {
            try {
                RequestBody requestBody =
                        RequestBody.create(MediaType.parse(CONTENT_TYPE), composeSdkEvent());
                final Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
