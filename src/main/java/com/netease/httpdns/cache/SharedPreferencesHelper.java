package com.netease.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.AESUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences存储辅助类
 */
public class SharedPreferencesHelper {
    /**
     * DNS缓存本地存储对应的SP文件名称
     */
    private static final String DNS_SP = "na_dns_sp";

    /**
     * 某key对应的value不存在时的默认值
     */
    public static final long DEFAULT_TIME = -1;

    /**
     * 调度数据刷新时间对应的键
     */
    public static final String SERVER_REFRESH_TIME = "server_refresh_time";
    /**
     * 调度数据版本对应的键
     */
    public static final String VERSION = "updated_at";

    /**
     * 保存长整型数据
     *
     * @param context 上下文
     * @param key     待存储数据的键
     * @param value   待存储的数据
     */
    public static void saveLong(Context context, String spName, String key, long value) {
        // Longs are stored as plain values, unlike strings, which are encrypted.
        if (null == context) {
            return;
        }
        SharedPreferences.Editor editor = SharedPreferenceProxy.getSharedPreferences(context, spName).edit();
        editor.putLong(key, value);
        // apply() writes to disk asynchronously; the new value is readable from memory right away.
        editor.apply();
    }

    /**
     * 从SharedPreferences中获取某键对应的长整型值
     *
     * @param context 上下文
     * @param key     键
     * @return 此键对应的长整型值
     */
    public static long getLong(Context context, String spName, String key, long defaultValue) {
        return null != context
                ? SharedPreferenceProxy.getSharedPreferences(context, spName).getLong(key, defaultValue)
                : defaultValue;
    }

    /**
     * 保存字符串类型
     *
     * @param context 上下文
     * @param name    待存储数据的键
     * @param value   待存储数据的值
     */
    public static void saveString(Context context, String name, String value) {
        saveString(context, DNS_SP, name, value);
    }

    /**
     * 保存字符串类型
     *
     * @param context 上下文
     * @param name    待存储数据的键
     * @param value   待存储数据的值
     */
    public static void saveString(Context context, String spName, String name, String value) {
        if (null == context) {
            return;
        }

        // Every string goes through AESUtil.encrypt, so it must be read back through getString or
        // queryAll, which decrypt.
        String encryptValue = AESUtil.encrypt(value);

        SharedPreferences.Editor editor = SharedPreferenceProxy.getSharedPreferences(context, spName).edit();

        editor.putString(name, encryptValue);

        editor.apply();
    }

    /**
     * 保存域名调度的地址
     *
     * @param context   上下文
     * @param addresses 待存储域名调度的地址
     */
    public static void saveServerList(Context context, String spName, List<ServerAddress> addresses) {
        // A null or empty list is ignored and leaves the stored servers as they are.
        if (null == context || (null == addresses || addresses.size() == 0)) {
            return;
        }

        SharedPreferences.Editor editor = SharedPreferenceProxy.getSharedPreferences(context, spName).edit();

        int size = addresses.size();
        for (int i = 0; i < size; i++) {
            ServerAddress tempServer = addresses.get(i);
            if (null == tempServer) {
                continue;
            }
            // Keyed by server URL: a later entry with the same URL replaces an earlier one, and
            // URLs not in this list are not removed.
            editor.putString(tempServer.getUrl(), AESUtil.encrypt(tempServer.toString()));
        }

        editor.apply();
    }

    /**
     * 获取某键对应的字符串
     *
     * @param context 上下文
     * @param name    键
     * @return 值
     */
    public static String getString(Context context, String name) {
        return getString(context, DNS_SP, name);
    }

    /**
     * 获取某键对应的字符串
     *
     * @param context 上下文
     * @param name    键
     * @return 值
     */
    public static String getString(Context context, String spName, String name) {
        return getString(context, spName, name, null);
    }

    /**
     * 获取某键对应的字符串，如果key不存在返回一个默认值
     *
     * @param context 上下文
     * @param key     键
     * @return 值
     */
    public static String getString(Context context, String spName, String key, String defaultValue) {
        // The default value is returned as it is, without decrypt, when the key is missing.
        String value = null != context
                ? SharedPreferenceProxy.getSharedPreferences(context, spName).getString(key, null)
                : null;
        return null != value ? AESUtil.decrypt(value) : defaultValue;
    }

    /**
     * 查询所有数据
     *
     * @param context 上下文
     * @return 所有存储于SP的数据
     */
    public static Map<String, String> queryAll(Context context, String spName) {
        if (null == context) {
            return null;
        }

        // String values are decrypted in place in the map returned by getAll. Non-string values,
        // such as longs from saveLong, are not encrypted and are only turned into text.
        Map<String, String> map = (Map<String, String>) SharedPreferenceProxy.getSharedPreferences(context, spName).getAll();

        // Null rather than an empty map when the file holds nothing.
        if (null == map || map.size() == 0) {
            return null;
        }

        Set<String> keys = map.keySet();

        for (String key : keys) {
            Object value = ((Map<String, ?>) map).get(key);
            map.put(key, value instanceof String ? AESUtil.decrypt((String) value) : String.valueOf(value));
        }

        return map;
    }

    /**
     * 删除指定键关联的数据
     *
     * @param context 上下文
     * @param key     指定键
     */
    public static void remove(Context context, String spName, String key) {
        if (null == context) {
            return;
        }

        SharedPreferences.Editor editor = SharedPreferenceProxy.getSharedPreferences(context, spName).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除当前sp文件中所有数据
     *
     * @param context 上下文
     */
    public static void clearAll(Context context, String spName) {
        if (null == context) {
            return;
        }

        SharedPreferences.Editor editor = SharedPreferenceProxy.getSharedPreferences(context, spName).edit();
        editor.clear();
        editor.apply();
    }


}
