/*
 * Represents a DNS server endpoint as a host and port, built from a server-list response or from a
 * cached JSON string, and formats it as a "host:port" request address. getUrl falls back to the
 * first built-in request URL when no host is set. getRequestUrl sets the port from the HTTPS flag
 * on every call, so any port read from JSON applies only until the first such call.
 * parseServerAddressList also stores the response's update timestamp in shared preferences when
 * the response carries one.
 */
package com.netease.httpdns.module;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.configuration.DNSRequestUrl;
import com.netease.httpdns.log.DNSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 服务器地址
 *
 */
public class ServerAddress {
    private String url;
    private String port;

    private static final String HOST = "host";
    private static final String PORT = "port";
    private static final String SERVERS = "servers";
    private static final String COLON = ":";

    public ServerAddress(String url) {
        this(url, null);
    }

    public ServerAddress(String url, String port) {
        this.url = url;
        this.port = port;
    }

    /**
     * Lazily fills an empty url with the first built-in address and keeps it in the field, so
     * later calls return the stored value.
     */
    public String getUrl() {
        if (TextUtils.isEmpty(this.url)) {
            this.url = DNSRequestUrl.REQUEST_URL[0];
        }
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPort() {
        return this.port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Writes the port and host keys that getServerFromJson reads back.
     */
    @Override
    public String toString() {
        JSONObject serverJsonObject = new JSONObject();
        try {
            serverJsonObject.put(PORT, port);
            serverJsonObject.put(HOST, url);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return serverJsonObject.toString();
    }

    /**
     * Returns null when the JSON is malformed or has an empty host; a missing port becomes ""
     * instead of null.
     */
    public static ServerAddress getServerFromJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            ThrowableExtension.printStackTrace(e1);
        }
        if (jsonObject != null) {
            String host = jsonObject.optString(HOST);
            String port = jsonObject.optString(PORT);
            if (!TextUtils.isEmpty(host)) {
                return new ServerAddress(host, port);
            }
        }
        return null;
    }
    
    /**
     * Returns null for a null result, an empty body, malformed JSON or a missing "servers" array.
     * Otherwise it returns one address per array element in array order, with missing fields as
     * empty strings.
     */
    public static List<ServerAddress> parseServerAddressList(Context context, NAHttpEntity result) {
        if (result == null) {
            return null;
        }
        String value = result.getResponse();
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        JSONObject object = null;
        try {
            object = new JSONObject(value);
        } catch (JSONException e) {
            DNSLog.e("parse server address failed");
            return null;
        }

        JSONArray servers = object.optJSONArray(SERVERS);
        if (servers == null) {
            return null;
        }

        // 只有存在 updated_at 字段时才保存
        final long updateAt = object.optLong("updated_at", -1);
        // -1 is the optLong default, so the timestamp is saved only when the response carries
        // updated_at.
        if (updateAt != -1) {
            SharedPreferencesHelper.saveLong(context, "wangguanbu_service_config_sp", "updated_at", updateAt);
        }

        int serverNum = servers.length();
        List<ServerAddress> addressList = new ArrayList<ServerAddress>(serverNum);
        for (int j = 0; j < serverNum; j++) {
            JSONObject serverJsonObject = servers.optJSONObject(j);
            String port = serverJsonObject.optString(PORT);
            String host = serverJsonObject.optString(HOST);
            ServerAddress address = new ServerAddress(host, port);
            addressList.add(address);
        }
        return addressList;
    }

    public String getRequestUrl() {
        return getRequestUrl(false);
    }

    /**
     * Replaces the stored port on every call: 443 for HTTPS, else 80. Example: a host "a.b" with
     * isUseHttps false yields "a.b:80".
     */
    public String getRequestUrl(boolean isUseHttps) {
        StringBuilder builder = new StringBuilder();
        if (isUseHttps) {
            port = "443";
        } else {
            port = "80";
        }
        builder.append(getUrl()).append(COLON).append(port);
        return builder.toString();
    }
}
