/*
 * Holds process-wide in-memory state: the domain cache, keyed by network type and then by domain,
 * and the list of scheduling server addresses with a rotating index. The static initializer fills
 * the list from REQUEST_URL on port 443 and picks a random start index. addUrlIndex advances the
 * index, and getRequestUrl wraps it to 0 when it runs past the end. Most methods are static
 * synchronized and so share the class lock.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * DNS配置信息
 */
public class DNSConfig
        implements DNSRequestUrl {
    /**
     * 内存缓存初始化大小
     */
    private static final int INIT_LIST_SIZE = 8;
    /**
     * 内存缓存<br>
     * key:当前网络类型<br>
     * value：map，map的key为待解析域名，value:域名解析后的结果
     */
    private static final Map<String, Map<String, DomainInfo>> DOMAIN_CACHE
            = new HashMap<String, Map<String, DomainInfo>>(INIT_LIST_SIZE);


    private static List<ServerAddress> ADDRESSES = new ArrayList<ServerAddress>(INIT_LIST_SIZE);

    /**
     * Can run past the end after addUrlIndex; getRequestUrl folds it back to 0 on the next read.
     */
    private static int urlIndex = 0;

    static {
        initAddress();
    }

    private static void initAddress() {
        int length = REQUEST_URL.length;

        // Math.random is in [0, 1), so with the two default URLs this gives 0 or 1 as a random
        // start.
        urlIndex = (int) ((Math.random() * (length)));

        for (int i = 0; i < length; i++) {
            ADDRESSES.add(new ServerAddress(REQUEST_URL[i], PORT_443));
        }
    }

    /**
     * No bound check here; for example, with two addresses index 1 becomes 2, and the next
     * getRequestUrl resets it to 0.
     */
    public static synchronized void addUrlIndex() {
        ++urlIndex;
    }

    /**
     * 获取当前可用的请求url
     *
     * @return 当前可用的请求url
     */
    public static synchronized String getRequestUrl(boolean isUseHttps) {
        int size = ADDRESSES.size();

        // An empty list falls back to the first default host with the port for the chosen scheme,
        // as host:port.
        if (0 == size) {
            if (isUseHttps) {
                return REQUEST_URL[0] + ":" + PORT_443;
            } else {
                return REQUEST_URL[0] + ":" + PORT_80;
            }
        }

        if (urlIndex > (size - 1)) {
            urlIndex = 0;
        }

        ServerAddress address = ADDRESSES.get(urlIndex);

        if (null == address) {
            if (isUseHttps) {
                return REQUEST_URL[0] + ":" + PORT_443;
            } else {
                return REQUEST_URL[0] + ":" + PORT_80;
            }
        }

        String url = address.getRequestUrl(isUseHttps);

        return url;
    }

    /**
     * 刷新调度地址列表
     *
     * @param addresses 调度地址列表
     */
    public static synchronized void refreshServerAddresses(List<ServerAddress> addresses) {
        // A null or empty list leaves the current addresses in place.
        int size = null != addresses ? addresses.size() : 0;

        if (size > 0) {
            ADDRESSES.clear();
            ADDRESSES.addAll(addresses);
        }
    }

    public static synchronized void clearServerAddress() {
        ADDRESSES.clear();
        // Restores the default addresses and also picks a new random start index.
        initAddress();
    }

    /**
     * Synchronized, like the other writers of DOMAIN_CACHE.
     */
    public static synchronized void clearDomainCache() {
        DOMAIN_CACHE.clear();
    }

    public static synchronized DomainInfo getDomainInfoFromCache(String domainName) {
        if (TextUtils.isEmpty(domainName)) {
            return null;
        }

        // Lookups only see the map for the current network type.
        String networkType = NetworkUtil.getNetworkType();

        Map<String, DomainInfo> map = DOMAIN_CACHE.get(networkType);
        return null == map ? null : map.get(domainName);
    }

    public static synchronized void setDomainInfoCache(Map<String, Map<String, DomainInfo>> cache) {
        if (null != cache) {
            DOMAIN_CACHE.clear();
            // Replaces the whole cache; the inner maps are taken over by reference.
            DOMAIN_CACHE.putAll(cache);
        }
    }

    public static synchronized void addDomainCache(String domain, DomainInfo domainInfo) {
        String networkType = NetworkUtil.getNetworkType();

        Map<String, DomainInfo> map = DOMAIN_CACHE.get(networkType);
        if (null == map) {
            map = new ConcurrentHashMap<String, DomainInfo>();
            DOMAIN_CACHE.put(networkType, map);
        }

        if (map.containsKey(domain)) {
            map.remove(domain);
        }
        map.put(domain, domainInfo);
    }


    /**
     * Returns null when the new network has no cache. Otherwise, on a wifi_ network with more than
     * one network cached, every wifi_ entry is removed, the current one included. It then returns
     * the domains cached under preNetworkType, or the hot list when nothing remains or that entry
     * is absent. For example, with cache {wifi_a, mobile}, now on wifi_a and before on mobile,
     * wifi_a is dropped and mobile's domains are returned.
     */
    public static synchronized List<String> updateWhenNetworkChange(String networkType, String preNetworkType
            , DnsOptions inf
    ) {
        Map<String, Map<String, DomainInfo>> cacheMap = DNSConfig.getCacheMap();

        boolean isHasCache = cacheMap.keySet().contains(networkType);

        // 当前是否是wifi网络
        boolean isWifi = networkType.startsWith("wifi_");

        DNSLog.i("networkType : " + networkType
                + " , isHasCache : " + isHasCache
                + " , isWifi : " + isWifi);

        List<String> result = null;

        if (isHasCache) {
            // 当前是wifi网络且map中有多个网络缓存时，删除所有wifi网络缓存
            if (isWifi && cacheMap.size() > 1) {

                Iterator<String> iterator = cacheMap.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    boolean networkWifi = key.startsWith("wifi_");
                    if (networkWifi) {
                        iterator.remove();
                    }
                }
            }

            if (cacheMap.size() > 0) {
                Map<String, DomainInfo> preDomainMap = DNSConfig.getCacheMap().get(preNetworkType);
                if (null != preDomainMap) {
                    // A copy of the keys, so later cache changes do not alter the returned list.
                    result = new ArrayList<String>(preDomainMap.keySet());
                    DNSLog.i("updateCached  domainList : " + result.toString());
                } else {
                    // This is the options' own hot list object, not a copy.
                    result = inf.getHotNameList();
                }
            } else {
                result = inf.getHotNameList();
            }
        }

        return result;
    }

    /**
     * Hands out the live map without taking the class lock; edits through it change the cache
     * itself.
     */
    public static Map<String, Map<String, DomainInfo>> getCacheMap() {
        return DOMAIN_CACHE;
    }

    public static boolean isDomainInWhiteList(String domain) {
        List<String> whiteList = HttpDnsService.getInstance().getOptions().getWhiteNameList();
        // A null white list counts as not listed.
        return whiteList != null && whiteList.contains(domain);
    }

}
