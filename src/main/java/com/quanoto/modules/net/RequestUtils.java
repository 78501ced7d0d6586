/*
 * Turns request data into OkHttp parts: headers from a map, a JSON body, a form body from a string
 * or a Java-serialized object, and the common parameter map of app, device, environment and user
 * fields. Each builder falls back to an empty or default value instead of throwing, except
 * buildFormBody in debuggable builds.
 */
package com.quanoto.modules.net;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.AppHelper;
import com.quanoto.app.AppUtils;
import com.quanoto.base.app.Config;
import com.quanoto.base.net.RequestMethod;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.service.login.KulaAccountService;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.util.ExceptionUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestUtils {
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public static final MediaType STREAM_TYPE = MediaType.parse("application/octet-stream");
    public static List<RequestMethod> sNeedDeviceIdUrlList;

    /**
     * Adds the gateway version field in place and overwrites any existing version entry.
     */
    public static void addGwParameter(@NonNull Map<String, String> map) {
        map.put("version", "1.0");
    }

    /**
     * Returns null, not an empty Headers, when the map is null or empty, so callers must check for
     * null.
     */
    public static Headers buildHeaders(Map<String, String> headers) {
        if (headers != null && headers.size() > 0) {
            Headers.Builder builder = new Headers.Builder();
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Entries whose key or value is null or empty are skipped, so {a=1, b=""} yields
                // only the header a: 1.
                if (entry != null && !TextUtils.isEmpty((CharSequence) entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    builder.add((String) entry.getKey(), (String) entry.getValue());
                }
            }
            return builder.build();
        } else {
            return null;
        }
    }

    public static RequestBody buildJsonBody(Object requestJsonObject) {
        // Null or an empty string becomes the JSON text {}, so the body is never empty.
        if (requestJsonObject == null) {
            requestJsonObject = "{}";
        } else if (requestJsonObject instanceof String && ((String) requestJsonObject).length() <= 0) {
            requestJsonObject = "{}";
        }
        RequestBody requestBody;
        if (requestJsonObject instanceof JSONObject) {
            requestBody = RequestBody.create(JSON_TYPE, requestJsonObject.toString());
        } else if (requestJsonObject instanceof String) {
            requestBody = RequestBody.create(JSON_TYPE, (String) requestJsonObject);
        } else {
            // Any other object, such as a map or a model, is serialized with the project's JSON
            // helper.
            requestBody = RequestBody.create(JSON_TYPE, JSON.toJSONString(requestJsonObject));
        }
        return requestBody;
    }

    /**
     * An empty FormBody; the builders below use it as their fallback body.
     */
    public static RequestBody buildEmptyBody() {
        return new FormBody.Builder().build();
    }

    /**
     * A string is sent as its bytes in the platform default charset; any other object is sent as
     * its Java serialization bytes under the form media type.
     */
    public static RequestBody buildFormBody(Object data) {
        if (data == null) {
            return buildEmptyBody();
        }
        byte[] buffers = null;
        if (data instanceof String) {
            buffers = ((String) data).getBytes();
        } else {
            if (!(data instanceof Serializable)) {
                // Only debuggable builds reject a non-Serializable object; elsewhere writeObject
                // fails, the error is logged, and the body falls back to empty.
                if (Config.sConfig != null && Config.sConfig.debuggable) {
                    throw new IllegalArgumentException("You must pass a serializable object");
                }
            }
            ObjectOutputStream out = null;
            ByteArrayOutputStream bo = null;
            try {
                bo = new ByteArrayOutputStream();
                out = new ObjectOutputStream(bo);
                out.writeObject(data);
                out.flush();
                buffers = bo.toByteArray();
            } catch (Exception e) {
                ExceptionUtils.printExceptionTrace(e);
            } finally {
                UrlUtils.closeQuietly(out);
                UrlUtils.closeQuietly(bo);
            }
        }
        RequestBody formBody;
        // No bytes, whether from an empty string or a failed serialization, gives an empty form
        // body.
        if (buffers != null && buffers.length > 0) {
            try {
                formBody = RequestBody.create(FORM_TYPE, buffers);
            } catch (Exception e) {
                formBody = RequestUtils.buildEmptyBody();
            }
        } else {
            formBody = RequestUtils.buildEmptyBody();
        }
        return formBody;
    }


    /**
     * @param needDeviceId 是否需要添加设备标识 deviceUdID
     */
    public static Map<String, String> buildParams(boolean needDeviceId) {
        KulaAccountService kulaAccountService = ServiceManager.getService(KulaAccountService.class);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", "1");
        params.put("version", String.valueOf(AppUtils.getVersionCode()));
        params.put("appVersion", AppUtils.getVersionName());
        params.put("apiVersion", "207");
        params.put("appChannel", String.valueOf(AppUtils.getAppChannelID(AppHelper.sApplication)));
        params.put("deviceModel", Build.MODEL);
        params.put("appSystemVersion", Build.VERSION.RELEASE);
        // A missing stored appServerConfig puts a null value, which HashMap allows.
        params.put("appServerConfig", AppHelper.getString("appServerConfig", null));
        String netEnvironment = GWSwitchManager.getInstance().mNetEnvironment;
        if (StringUtils.isNotNull(netEnvironment)) {
            params.put("entranceEnv", netEnvironment);
        }
        // This put runs second, so QA flavor replaces any entranceEnv from GWSwitchManager with
        // stable_pre.
        if (Config.sConfig.isQaFlavor) {
            params.put("entranceEnv", "stable_pre");
        }
        kulaAccountService.putUserInfoIntoMap(params, true);
        if (needDeviceId) {
            // The device id is optional: an empty id or an exception leaves deviceUdID out rather
            // than failing the whole map.
            try {
                String statisticID = UrlUtils.getStatisticID();
                if (!TextUtils.isEmpty(statisticID)) {
                    params.put("deviceUdID", statisticID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }

}
