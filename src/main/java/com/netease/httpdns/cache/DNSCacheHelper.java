/*
 * Stores resolved domain data, scheduling server addresses and a session id in SharedPreferences
 * files through SharedPreferencesHelper, which encrypts each string it writes and decrypts each
 * one it reads. Domain data lives in DOMAIN_SP_NAME as one key per network type, whose value is a
 * JSON object mapping each domain to the text of its DomainInfo. The static init must run with a
 * Context first; until then writes do nothing and queries return null or an empty string. Domain
 * reads and writes run under synLock, so their read-modify-write cycles on the per-network JSON do
 * not interleave.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 域名持久缓存辅助类
 */
public class DNSCacheHelper {
    public static final String SESSION_KEY = "session_id";

    /**
     * 域名缓存本地存储名称，按网络类型存储
     */
    private static final String DOMAIN_SP_NAME = "wangguanbu_domain_sp";
    /**
     * 调度数据本地持久化的存储文件名
     */
    private static final String SERVICE_SP_NAME = "wangguanbu_service_sp";
    /**
     * 调度配置信息本地持久化的存储文件名
     */
    public static final String SERVICE_CONFIG_SP_NAME = "wangguanbu_service_config_sp";
    /**
     * 域名缓存工具类
     */
    private static DNSCacheHelper instance;
    /**
     * 线程锁，用于实现单例和保证线程安全
     */
    private static final byte[] synLock = new byte[1];

    /**
     * Static and set only by init, so each method that uses it checks for null and does nothing
     * until init has run.
     */
    private static Context mContext;

    private DNSCacheHelper() {

    }

    /**
     * 获取域名缓存工具类
     *
     * @return 域名缓存工具类
     */
    public static DNSCacheHelper getInstance() {
        // Lazy creation with a second check under synLock, so two threads racing here still end up
        // with one instance.
        if (null == instance) {
            synchronized (synLock) {
                if (null == instance) {
                    instance = new DNSCacheHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化操作
     *
     * @param context ApplicationContext
     */
    public static void init(Context context) {
        if (null != context) {
            // Keeps the application context, so a short-lived Activity is not held by this static
            // field; a null argument leaves any earlier context in place.
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 添加域名历史缓存
     *
     * @param domain       待存储域名
     * @param domainResult 域名bean
     */
    public void addDomainInfo(String domain, DomainInfo domainResult) {
        // Calls made before init, with a null result or with an empty domain are dropped without
        // any write.
        if (null == mContext || null == domainResult || TextUtils.isEmpty(domain)) {
            return;
        }

        // The whole JSON for the network is read, edited and written back inside this lock;
        // without it two concurrent adds or deletes could each overwrite the other's change.
        synchronized (synLock) {
            // The entry is filed under the network type at call time, so a domain saved on one
            // network is not seen under another.
            String networkType = NetworkUtil.getNetworkType();

            String domainStr = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, networkType);

            JSONObject domainObject = null;

            if (TextUtils.isEmpty(domainStr)) {
                // 本地缓存为空，直接创建新的jsonObject对象
                domainObject = new JSONObject();
            } else {
                try {
                    domainObject = new JSONObject(domainStr);
                } catch (JSONException e) {
                    // If the stored text cannot be parsed, domainObject stays null and nothing is
                    // saved, so this entry is lost and the old text is left as it is.
                    ThrowableExtension.printStackTrace(e);
                }
            }

            if (null != domainObject) {
                if (!TextUtils.isEmpty(domainObject.optString(domain))) {
                    domainObject.remove(domain);
                }
                try {
                    // The DomainInfo is stored as its string form nested inside the JSON;
                    // queryAllDomainInfo turns it back with DomainInfo.getDomainFromCache.
                    domainObject.put(domain, domainResult.toString());
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }

                SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, networkType, domainObject.toString());
            }
        }
    }

    /**
     * 查询所有的缓存
     *
     * @return 所有的缓存
     */
    public Map<String, Map<String, DomainInfo>> queryAllDomainInfo() {
        // 如果上下文为空，直接返回null
        if (null == mContext) {
            return null;
        }

        Map<String, Map<String, DomainInfo>> result = new HashMap<>();

        synchronized (synLock) {
            // Gives every network-type key of the domain file with its decrypted JSON text, or
            // null when the file is empty, in which case the method returns null rather than an
            // empty map.
            Map<String, String> map = SharedPreferencesHelper.queryAll(mContext, DOMAIN_SP_NAME);

            if (null == map || map.size() == 0) {
                return null;
            } else {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (null == entry) {
                        continue;
                    }
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    Map<String, DomainInfo> tempDomainInfo = new ConcurrentHashMap<>();

                    JSONObject tempObject = null;

                    try {
                        tempObject = new JSONObject(value);
                    } catch (JSONException e) {
                        // A network whose JSON cannot be parsed is left out of the result, while
                        // the other networks still load.
                        ThrowableExtension.printStackTrace(e);
                    }

                    if (null != tempObject) {

                        Iterator it = tempObject.keys();
                        while (it.hasNext()) {
                            String subKey = (String) it.next();
                            // The inner map is keyed by the host read from the parsed DomainInfo,
                            // not by the JSON key it was stored under; entries that fail to parse
                            // are skipped.
                            DomainInfo tempDomain = DomainInfo.getDomainFromCache(tempObject.optString(subKey));
                            if (null != tempDomain) {
                                tempDomainInfo.put(tempDomain.getHost(), tempDomain);
                            }
                        }

                        // The result maps network type to host to DomainInfo, the same shape
                        // DNSConfig.setDomainInfoCache takes.
                        result.put(key, tempDomainInfo);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 删除域名缓存
     *
     * @param domain 待删除域名
     */
    public void deleteDomainInfo(String domain) {
        if (TextUtils.isEmpty(domain) || null == mContext) {
            return;
        }

        synchronized (synLock) {
            // Only the current network's entry loses the domain; copies cached under other network
            // types stay.
            String networkType = NetworkUtil.getNetworkType();

            String domainStr = SharedPreferencesHelper.getString(mContext, DOMAIN_SP_NAME, networkType);

            if (TextUtils.isEmpty(domainStr)) {
                return;
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(domainStr);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (null != jsonObject) {
                jsonObject.remove(domain);
                SharedPreferencesHelper.saveString(mContext, DOMAIN_SP_NAME, networkType, jsonObject.toString());
            }
        }
    }

    /**
     * 重置ip缓存
     */
    public synchronized void clearIpCache() {
        // Erases domain data for every network type at once, holding both the instance monitor and
        // synLock.
        if (null != mContext) {
            synchronized (synLock) {
                SharedPreferencesHelper.clearAll(mContext, DOMAIN_SP_NAME);
            }
        }
    }

    /**
     * 保存调度数据
     *
     * @param addresses 待存储的调度数据
     */
    public synchronized void saveServerData(List<ServerAddress> addresses) {
        if (null == mContext) {
            return;
        }
        // Writes each address under its URL without clearing the file first, so addresses saved
        // earlier under other URLs remain; a null or empty list writes nothing.
        SharedPreferencesHelper.saveServerList(mContext, SERVICE_SP_NAME, addresses);
    }

    /**
     * 查询上一次缓存的调度地址
     *
     * @return 上一次缓存的调度地址
     */
    public List<ServerAddress> queryServerData() {
        if (null == mContext) {
            return null;
        }

        List<ServerAddress> addresses = null;

        Map<String, String> map = SharedPreferencesHelper.queryAll(mContext, SERVICE_SP_NAME);

        if (null == map || map.size() == 0) {
            return addresses;
        } else {
            // The order follows the map that getAll returns, which need not match the order the
            // addresses were saved in.
            addresses = new ArrayList<>();

            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (null == entry) {
                    continue;
                }
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                // Values that do not parse into a ServerAddress are skipped rather than failing
                // the whole query.
                ServerAddress address = ServerAddress.getServerFromJson(value);
                if (null != address) {
                    addresses.add(address);
                }
            }
        }

        return addresses;
    }

    /**
     * 重置调度地址缓存
     */
    public synchronized void clearServerCache() {
        // Clearing the config file here also removes the stored session id.
        if (null != mContext) {
            SharedPreferencesHelper.clearAll(mContext, SERVICE_SP_NAME);
            SharedPreferencesHelper.clearAll(mContext, SERVICE_CONFIG_SP_NAME);
        }
    }

    /**
     * 查询存储的session id
     *
     * @return session id
     */
    public synchronized String querySessionID() {
        // Gives an empty string before init or when no id is stored, because the default is
        // returned without being decrypted.
        return null != mContext ? SharedPreferencesHelper.getString(
                mContext, SERVICE_CONFIG_SP_NAME,
                SESSION_KEY, "") : "";
    }

    /**
     * 保存session id
     *
     * @param id sessionID
     */
    public synchronized void saveSessionID(String id) {
        if (null == mContext) {
            return;
        }
        SharedPreferencesHelper.saveString(mContext, SERVICE_CONFIG_SP_NAME, SESSION_KEY, id);
    }

}
