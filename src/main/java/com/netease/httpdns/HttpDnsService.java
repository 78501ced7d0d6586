/*
 * Resolves host names to IP address lists through an HTTP DNS service and falls back to the system
 * resolver when that fails. Results go into an in-memory cache keyed by network type and into a
 * persistent cache. The singleton is set up once with init, which loads the stored domain entries,
 * session id and server addresses, starts network monitoring, preloads hot domains and refreshes
 * the server list when the last refresh is over six hours old. Sync lookups run
 * getDomainServerIpList or getMultDomainIpList on the caller's thread. Async variants return what
 * is cached at once and run the same lookup on ThreadPool, and updateCached re-requests domains
 * after a network switch.
 */
package com.netease.httpdns;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.httpdns.cache.DNSCacheHelper;
import com.netease.httpdns.cache.ICustomerSp;
import com.netease.httpdns.cache.SharedPreferenceProxy;
import com.netease.httpdns.cache.SharedPreferencesHelper;
import com.netease.httpdns.configuration.DNSConfig;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.configuration.ThreadPool;
import com.netease.httpdns.http.HttpUtil;
import com.netease.httpdns.http.RequestManager;
import com.netease.httpdns.listener.MultHttpDnsListener;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.listener.SingleHttpDnsListener;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.module.DomainInfo;
import com.netease.httpdns.module.NAHttpEntity;
import com.netease.httpdns.module.ServerAddress;
import com.netease.httpdns.score.ScoreSort;
import com.netease.httpdns.util.MD5Util;
import com.netease.httpdns.util.NAPhoneUtil;
import com.netease.httpdns.util.NetworkMonitor;
import com.netease.httpdns.util.NetworkUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpDnsService {

    /**
     * Both scheme prefixes serve two purposes: they are prepended to request URLs, and
     * modifyDomain strips them from caller-supplied domains.
     */
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    /**
     * 请求ip的path
     */
    private static final String D_DOMAIN = "/httpdns/v2/d?domain=";
    /**
     * 请求域名服务器列表的path
     */
    private static final String SERVER_LIST_PATH = "/httpdns/v2/s";
    /**
     * 请求ip的参数 - 是否免费
     */
    private static final String FREE = "&free=on";
    /**
     * 请求ip的参数 - 范围
     */
    private static final String SCOPE = "&scope=";
    /**
     * 域名服务器列表请求的参数
     */
    private static final String VERSION = "?v=";
    /**
     * httpdns 域名服务器列表刷新时间间隔
     */
    private static final long REFRESH_TIME_GAP = 6 * 60 * 60 * 1000;
    /**
     * SDK 版本
     */
    private static final String SDK_VERSION = "v1.2.1";
    /**
     * session 错误
     */
    private static final String SESSION_ERROR = "getSessionError";
    /**
     * 公共的 http key-value
     */
    private static final String X_SDK_VERSION = "X-SDK-VERSION";
    /**
     * Added only to domain resolution requests by getDNSResolveRequestHeader; the server-list
     * request carries the SDK version header alone.
     */
    private static final String X_SESSION_ID = "X-SESSION-ID";
    /**
     * 单例
     */
    private static HttpDnsService instance = null;
    /**
     * 应用上下文
     */
    private Context context;
    /**
     * 网络信息监听
     */
    private NetworkMonitor monitor;
    /**
     * 用户配置选项
     */
    private DnsOptions options;
    /**
     * Passed to RequestManager and HttpUtil with every request and also told of each successful
     * resolution batch; it may be null, and every use here checks it first.
     */
    private RequestStatusListener listener;
    /**
     * session id , 用于结果鉴权
     */
    private String mSessionID = "";
    /**
     * 上一次的网络类型（网络状态没有变化时，不需要重新请求数据）
     */
    private String preNetworkType;
    /**
     * 是否首次启动
     */
    private static boolean isFirstStart = true;

    /**
     * Private so that the only instance comes from getInstance.
     */
    private HttpDnsService() {
    }

    public static HttpDnsService getInstance() {
        // The instance is created lazily; the second null check inside the class lock stops two
        // threads that both passed the first check from each creating an object.
        if (instance == null) {
            synchronized (HttpDnsService.class) {
                if (instance == null) {
                    instance = new HttpDnsService();
                }
            }
        }
        return instance;
    }

    /**
     * @param context 一般用 getApplicationContext
     * @param options 用户配置选项
     */
    public void init(Context context, DnsOptions options) {
        // A null context makes init do nothing, so options, monitor and cache stay unset.
        if (context != null) {
            // The application context is kept so the singleton does not hold on to a shorter-lived
            // context.
            this.context = context.getApplicationContext();
            if (options != null) {
                this.options = options;
            } else {
                this.options = DnsOptions.Builder.createSimpler();
            }
            //设置 SP
            ICustomerSp sp = this.options.getSp();
            if (sp != null) {
                // The custom SharedPreferences implementation is registered before any cache is
                // initialized or read further down in init.
                SharedPreferenceProxy.setCustomerSp(sp);
            }
            //未设置自定义排序且开启评分时，初始化评分排序
            if (this.options.getCustomSort() == null && this.options.isOpenScore()) {
                // Score-based sorting is set up only when scoring is on and no custom sort is
                // supplied.
                ScoreSort.getInstance().init(context);
            }
            //网络监听
            monitor = new NetworkMonitor();
            // From here on the order matters: the persisted domain cache, session id and server
            // addresses are loaded before preLoadDomain and refreshServerList run. That way the
            // first requests can use stored servers and the stored session id instead of empty
            // state.
            monitor.start(context);
            //初始化本地缓存
            DNSCacheHelper.init(context);
            //获取缓存的域名信息
            DNSConfig.setDomainInfoCache(DNSCacheHelper.getInstance().queryAllDomainInfo());
            //初始化 session id
            mSessionID = DNSCacheHelper.getInstance().querySessionID();
            //初始化域名服务器地址列表
            DNSConfig.refreshServerAddresses(DNSCacheHelper.getInstance().queryServerData());
            //预加载热点域名
            preLoadDomain();
            //刷新域名服务器地址列表
            refreshServerList();
        }
    }

    /**
     * Same as init(context, options) with the default simple options.
     */
    public void init(Context context) {
        init(context, DnsOptions.Builder.createSimpler());
    }

    public void setRequestStatusListener(RequestStatusListener listener) {
        // A null argument is ignored and keeps any existing listener; removeRequestStatusListener
        // is the way to clear it.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void removeRequestStatusListener() {
        this.listener = null;
    }

    public DnsOptions getOptions() {
        // Lazily creates default options so callers get a non-null value even before init; a later
        // init or setOptions with non-null options replaces it.
        if (options == null) {
            options = DnsOptions.Builder.createSimpler();
        }
        return options;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 设置可选项
     */
    public void setOptions(DnsOptions option) {
        // Null is ignored. The new options apply to requests made afterwards, because each request
        // reads the field when it runs.
        if (option != null) {
            this.options = option;
        }
    }

    /**
     * 清空域名 IP 解析缓存
     */
    public void clearDNSCache() {
        // Clears the in-memory map and the persisted copy, so the next init has no stored entries
        // to load back.
        DNSConfig.clearDomainCache();
        DNSCacheHelper.getInstance().clearIpCache();
    }

    /**
     * 清空域名服务器地址列表
     */
    public void clearServerCache() {
        // Clears the in-memory and the persisted server list. The refresh timestamp is left alone,
        // so refreshServerList may still wait up to six hours before fetching again.
        DNSConfig.clearServerAddress();
        DNSCacheHelper.getInstance().clearServerCache();
    }

    /**
     * 停止网络变化监听
     * 在应用退出的时候可以调用该方法
     */
    public void stopNetworkMonitor() {
        // The monitor is null when init never ran with a non-null context.
        if (monitor != null) {
            monitor.stop();
        }
    }

    /**
     * 获取单个 ip
     *
     * @param domain 请求的域名
     * @return 一条 ip
     */
    public String getSingleIpBySync(String domain) {
        // Runs the full lookup, including any HTTP request and system resolution, on the calling
        // thread; it returns the first address or null.
        return getDomainServerIp(domain, null);
    }

    /**
     * 异步请求 单个 ip
     * 如果缓存存在且过期需要请求，那么直接返回过期的结果，不等待重新请求
     *
     * @param domain   域名
     * @param listener 返回 ip 的回调
     * @return cache 数据
     */
    public String getSingleIpByAsync(final String domain, final SingleHttpDnsListener listener) {
        String result = null;
        // The domain is stripped of its scheme for the cache lookup. Note that getIpFromCache
        // returns null for an expired entry when lazy load is off, and for an expired entry with
        // lazy load on it returns the stale IPs and starts its own refresh.
        String modifyDomain = modifyDomain(domain);
        List<String> ipsFromCache = getIpFromCache(modifyDomain);
        if (ipsFromCache != null && ipsFromCache.size() > 0) {
            result = ipsFromCache.get(0);
        }
        // The background task resolves again with the raw domain and reports through the listener;
        // the value returned below is only what the cache held at call time.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getDomainServerIp(domain, listener);
            }
        });
        return result;
    }

    /**
     * For a non-whitelisted domain, getDomainServerIpList has already tried the system resolver
     * when HTTP DNS failed. The second local lookup below therefore only matters when that
     * returned nothing, and in that branch the listener gets no onIpParsed call.
     */
    private String getDomainServerIp(String domain, SingleHttpDnsListener listener) {
        String result = null;
        List<String> ips = getDomainServerIpList(domain, listener);
        if (ips == null || ips.size() == 0) {
            List<String> localDomainIp = getLocalDomainIp(domain);
            if (localDomainIp != null && localDomainIp.size() > 0) {
                result = localDomainIp.get(0);
            }
        } else {
            // The first entry is taken as the answer. Its position depends on the order produced
            // by the parser and the cache, and this method does not sort.
            result = ips.get(0);
            //如果是异步，请求回来后，进行回调
            if (listener != null) {
                // For non-whitelisted domains the same listener has already received onIpsParsed
                // inside getDomainServerIpList, so async callers see both callbacks.
                listener.onIpParsed(result);
            }
        }
        return result;
    }

    /**
     * 同步获取单个域名的 ip 列表
     *
     * @param domain 域名
     * @return 域名的 ip 列表
     */
    public List<String> getIpListBySync(String domain) {
        // Returns null when the cache, the HTTP DNS request and the system resolver all fail.
        List<String> ips = getDomainServerIpList(domain, null);
        return ips;
    }

    /**
     * 异步请求返回 ip 列表
     * 如果缓存存在且过期需要请求，那么直接返回过期的结果，不等待重新请求
     *
     * @param domain   域名
     * @param listener 回调
     * @return 缓存中的 ip 列表
     */
    public List<String> getIpListByAsync(final String domain, final SingleHttpDnsListener listener) {
        List<String> result = null;
        // Reads the in-memory cache directly, without the expiry and lazy-load handling of
        // getIpFromCache; freshness is left to the background task below.
        DomainInfo domainCache = DNSConfig.getDomainInfoFromCache(modifyDomain(domain));
        if (domainCache != null) {
            result = domainCache.getIps();
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getDomainServerIpList(domain, listener);
            }
        });
        return result;
    }

    private List<String> getDomainServerIpList(String domain, SingleHttpDnsListener listener) {
        List<String> result;
        String modifyDomain = modifyDomain(domain);
        //指定域名走本地 DNS
        if (DNSConfig.isDomainInWhiteList(domain)) {
            DNSLog.i(">>>>>>>>>> domain " + modifyDomain + " is in DomainInWhiteList");
            result = getLocalDomainIp(modifyDomain);
        } else {
            // A null result here means either no usable cache entry or an expired entry with lazy
            // load off; either case forces the synchronous request below.
            result = getIpFromCache(modifyDomain);
            if (result == null || result.size() == 0) {
                DNSLog.i(">>>>>>>>>> domain : " + domain + " has no cache");
                List<String> domainList = new ArrayList<>();
                domainList.add(modifyDomain);
                // The domain goes out as a one-element batch. getMultDomainIpList adds any
                // advent-flagged domains of the current network to the same HTTP request.
                List<DomainInfo> domainInfoList = getMultDomainIpList(domainList, null);
                if (domainInfoList != null && domainInfoList.size() > 0) {
                    DomainInfo domainInfo = domainInfoList.get(0);
                    if (domainInfo != null) {
                        result = domainInfo.getIps();
                    }
                }
            }
            //都请求失败了，才去用本地的 dns ip
            if (result == null || result.size() == 0) {
                // This point is reached when the HTTP DNS response lacked the domain or the
                // request failed; the system resolver is the last resort.
                DNSLog.e(">>>>>>>>>> domain : " + domain + " request failed !");
                result = getLocalDomainIp(modifyDomain);
            }

            // The listener is told even when the result is null or empty.
            if (listener != null) {
                listener.onIpsParsed(result);
            }
        }
        return result;
    }

    /**
     * 同步解析多个域名的 ip
     *
     * @param hosts 要解析的域名列表
     * @return 所有域名的解析结果
     */
    public List<DomainInfo> getMultIpsWithSync(List<String> hosts) {
        // Blocks until every uncached host has been requested; whitelisted hosts are resolved with
        // the system resolver on this thread.
        List<DomainInfo> result = getMultDomainIpList(hosts, null);
        return result;
    }

    /**
     * 异步解析多个域名的 ip
     * 解析结果会进行缓存，下次请求时会返回上一次缓存的结果
     * 如果缓存存在且过期需要请求，那么直接返回过期的结果，不等待重新请求
     * 但数据并不会立刻请求回来，需要注册监听去处理回来的数据
     *
     * @param hosts    更新域名
     * @param listener 回调监听
     */
    public List<DomainInfo> getMultIpsWithAsync(final List<String> hosts, final MultHttpDnsListener listener) {
        List<DomainInfo> result = null;
        // Null or empty hosts return null and start no background work.
        if (hosts != null && hosts.size() != 0) {
            result = new ArrayList<>();
            int size = hosts.size();
            for (int i = 0; i < size; i++) {
                String host = hosts.get(i);
                String modifyDomain = modifyDomain(host);
                // Only hosts with a cache entry are included, so the returned list can be shorter
                // than hosts and can omit whitelisted hosts.
                DomainInfo domainInfoCache = DNSConfig.getDomainInfoFromCache(modifyDomain);
                if (domainInfoCache != null) {
                    result.add(domainInfoCache);
                }
            }
            // The background lookup gives the listener the complete result, including hosts that
            // were missing from the cache.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    getMultDomainIpList(hosts, listener);
                }
            });
        }
        return result;
    }

    /**
     * Result order is: whitelisted and cached hosts in input order, then uncached hosts in request
     * order. For example, hosts [a (cached), b (uncached), c (whitelisted)] give [a, c, b].
     */
    private List<DomainInfo> getMultDomainIpList(List<String> hosts, MultHttpDnsListener listener) {
        List<DomainInfo> result = null;
        if (hosts != null && hosts.size() != 0) {
            result = new ArrayList<>();
            List<String> needRequestList = new ArrayList<>();
            int hostSize = hosts.size();
            for (int i = 0; i < hostSize; i++) {
                String host = hosts.get(i);
                //白名单中的域名走本地 DNS
                if (DNSConfig.isDomainInWhiteList(host)) {
                    DomainInfo domainInfo = new DomainInfo();
                    domainInfo.setHost(host);
                    domainInfo.setIps(getLocalDomainIp(host));
                    result.add(domainInfo);
                } else {
                    String modifyDomain = modifyDomain(host);
                    // Any entry the cache lookup returns is used as is, without the expiry check
                    // that getIpFromCache applies.
                    DomainInfo domainInfoCache = DNSConfig.getDomainInfoFromCache(modifyDomain);
                    if (domainInfoCache == null) {
                        needRequestList.add(modifyDomain);
                    } else {
                        result.add(domainInfoCache);
                    }
                }
            }
            //当前网络缓存中 isCacheAdvent 的域名
            List<String> adventDomain = getAdventDomain();
            //httpdns 请求列表
            List<String> requestHostList = new ArrayList<>();
            //需要发起请求的列表
            requestHostList.addAll(needRequestList);
            //一并请求 isCacheAdvent 的域名
            if (adventDomain != null && adventDomain.size() > 0) {
                // Advent-flagged domains ride along in the same batch. Their fresh results update
                // the cache inside handlerMultiHttpDNS, but they are not added to this call's
                // result.
                requestHostList.addAll(adventDomain);
            }
            // An empty batch sends no request, returns null and does not advance the server index.
            List<DomainInfo> list = handlerMultiHttpDNS(requestHostList);
            int listSize = list != null ? list.size() : 0;
            Map<String, DomainInfo> map = new HashMap<>();
            if (listSize > 0) {
                for (int i = 0; i < listSize; i++) {
                    DomainInfo domainInfo = list.get(i);
                    if (domainInfo != null && !TextUtils.isEmpty(domainInfo.getHost())) {
                        // Entries are keyed by the host the server sent back; a requested domain
                        // that is missing from that key set falls through to the system resolver
                        // below.
                        map.put(domainInfo.getHost(), domainInfo);
                    }
                }
            }
            //需要 httpdns 请求的域名 list 是否大于 0
            if (needRequestList.size() > 0) {
                for (String domain : needRequestList) {
                    DomainInfo domainInfo = map.get(domain);
                    if (domainInfo != null) {
                        result.add(domainInfo);
                    } else {
                        // The fallback entry can carry null IPs when system resolution fails too,
                        // so callers must check each entry's list.
                        DomainInfo info = new DomainInfo();
                        info.setHost(domain);
                        info.setIps(getLocalDomainIp(domain));
                        result.add(info);
                    }
                }
            }
            //异步回调，通知解析完成
            if (listener != null) {
                // Called once with the whole merged result, whether or not HTTP DNS succeeded.
                listener.onIpsParsed(result);
            }
        }
        return result;
    }

    /**
     * 预加载域名
     * 对配置的热点域名进行 httpdns 解析
     */
    private void preLoadDomain() {
        // Reads options, which init has set before calling this.
        final List<String> domainList = options.getHotNameList();
        if (domainList != null) {
            DNSLog.i("preLoadDomain hotNameList :  " + domainList.toString());
            final int size = domainList.size();
            if (size > 0) {
                // Preloading runs off init's thread so that init does not wait for the network.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        //是否刷新
                        if (options.isRefreshHotDomainCache()) {
                            // Either every non-whitelisted hot domain is refreshed regardless of
                            // cache state, or only the missing and expired ones are.
                            refreshPreLoadDomainList(size, domainList);
                        } else {
                            getPreLoadDomainListFromCache(size, domainList);
                        }
                    }
                });
            }
        }
    }

    /**
     * 刷新预加载域名，不管 ip 是否过期，只要配置了预加载，SDK 初始化时就去刷新
     *
     * @param size       域名列表的大小
     * @param domainList 热点域名列表
     */
    private void refreshPreLoadDomainList(int size, List<String> domainList) {
        // Whitelisted domains are dropped because they are resolved locally; the rest are
        // requested even when cached and fresh.
        List<String> noFilterList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String domain = domainList.get(i);
            //白名单中的域名走本地 DNS，需要过滤
            if (!DNSConfig.isDomainInWhiteList(domain)) {
                noFilterList.add(domain);
            }
        }
        DNSLog.i("getPreLoadDomainListFromCache : " + noFilterList.toString());
        // Results are not returned; they take effect through setDomainCache inside the batch
        // request.
        handlerMultiHttpDNS(noFilterList);
    }

    /**
     * 从缓存中预加载域名
     * 启动的时候有缓存，就不需要启动，有缓存，且过期了，就再次发起请求
     *
     * @param size       预加载域名列表的大小
     * @param domainList 预加载域名列表
     */
    private void getPreLoadDomainListFromCache(int size, List<String> domainList) {
        // size was taken from the same list before the task was queued; the loop relies on the
        // list not shrinking in between.
        if (domainList != null && domainList.size() != 0) {
            List<String> noFilterList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String domain = domainList.get(i);
                //白名单中的域名走本地 DNS，需要过滤
                if (!DNSConfig.isDomainInWhiteList(domain)) {
                    // This lookup uses the domain exactly as configured, without modifyDomain.
                    DomainInfo domainInfo = DNSConfig.getDomainInfoFromCache(domain);
                    if (domainInfo == null) {
                        noFilterList.add(domain);
                    } else if (domainInfo.isCacheExpires()) {
                        // Expired entries are requested again the same way as missing ones.
                        noFilterList.add(domain);
                    }
                }
            }
            DNSLog.i("getPreLoadDomainListFromCache : " + noFilterList.toString());
            // If every hot domain is whitelisted or fresh, the list is empty and no request is
            // made.
            handlerMultiHttpDNS(noFilterList);
        }
    }

    /**
     * 从缓存中获取单个域名对应的 ip 列表
     * 如果需要请求就在该方法中启动请求
     */
    private List<String> getIpFromCache(final String domain) {
        // Returns null for a missing entry or one with no IPs, and the IPs for a fresh entry. An
        // expired entry yields its stale IPs plus a background refresh when lazy load is on, and
        // null when lazy load is off, which makes the caller request synchronously.
        List<String> result = null;
        DomainInfo domainInfo = DNSConfig.getDomainInfoFromCache(domain);
        if (domainInfo != null) {
            if (domainInfo.getIps() != null && domainInfo.getIps().size() != 0) {
                boolean needRefresh = domainInfo.isCacheExpires();
                DNSLog.i("getIpFromCache isExpires : " + needRefresh);
                if (needRefresh) {
                    if (options.isUseLazyLoad()) {
                        // The refresh runs as a one-domain batch with no listener; its outcome
                        // only reaches the cache.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                List<String> list = new ArrayList<>();
                                list.add(domain);
                                getMultDomainIpList(list, null);
                            }
                        });
                        result = domainInfo.getIps();
                    } else {
                        result = null;
                    }
                } else {
                    result = domainInfo.getIps();
                }
            }
        }
        return result;
    }

    /**
     * 查找当前网络下缓存中包含该 ip 的域名
     *
     * @param ip 失败的 ip
     * @return 该 ip 对应的域名列表
     */
    public Set<String> getDomainFromIp(String ip) {
        // Only entries cached for the current network type are searched, so a match stored under
        // another network is not found.
        String networkType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> wifiMap = DNSConfig.getCacheMap().get(networkType);
        Set<String> domainList = new HashSet<>(8);
        if (wifiMap != null && wifiMap.size() != 0) {
            for (String domain : wifiMap.keySet()) {
                DomainInfo domainInfo = wifiMap.get(domain);
                // Returns the hosts whose cached IP lists contain the given address; an empty set
                // means no match.
                if (domainInfo.contains(ip)) {
                    domainList.add(domainInfo.getHost());
                }
            }
        }
        return domainList;
    }

    /**
     * 多域名解析
     * 域名请求会先使用 HTTPS 访问 domain
     * 如果 HTTPS 请求失败，会将请求地址切换到下一个，仍使用 HTTPS 访问 domain
     *
     * @param domainList 请求域名列表
     * @return 所有域名解析结果
     */
    private List<DomainInfo> handlerMultiHttpDNS(List<String> domainList) {
        // If the first attempt returns nothing for a non-empty list, the server index is advanced
        // and one more attempt is made, so there are at most two requests per call.
        List<DomainInfo> infoList = handlerMultiHttpDNS(domainList, true);
        if ((infoList == null || infoList.size() == 0) && domainList != null && domainList.size() > 0) {
            // The next requests use the address that DNSConfig.getRequestUrl gives after the index
            // is advanced.
            DNSConfig.addUrlIndex();
            infoList = handlerMultiHttpDNS(domainList, true);
        }
        return infoList;
    }

    /**
     * 多域名解析
     *
     * @param domainList        请求域名列表
     * @param isUseHttpsRequest 是否以 HTTPS 请求
     * @return 所有域名解析结果
     */
    private List<DomainInfo> handlerMultiHttpDNS(List<String> domainList, boolean isUseHttpsRequest) {
        List<DomainInfo> domainInfos = null;
        if (domainList != null && domainList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < domainList.size(); i++) {
                String domain = modifyDomain(domainList.get(i));
                builder.append(domain).append(",");
            }
            String resultDomain = builder.toString();
            if (!TextUtils.isEmpty(resultDomain)) {
                resultDomain = resultDomain.substring(0, resultDomain.length() - 1);
                // The free parameter is not added because false is passed for it; the scope
                // parameter is appended when the options enable it.
                String urlWithParam = getDnsRequestUrl(resultDomain, false,
                        options.isOpenScope(), isUseHttpsRequest);
                DNSLog.i("handlerMultiHttpDNS url : " + urlWithParam);
                // getDnsRequestUrl returns a URL without a scheme, so the scheme is added here.
                String url = isUseHttpsRequest ? (HTTPS + urlWithParam) : (HTTP + urlWithParam);
                NAHttpEntity naHttpEntity = RequestManager.getInstance()
                        .executeRequest(url, getDNSResolveRequestHeader(), listener);
                // A null entity from RequestManager leaves domainInfos null, which the
                // single-argument overload treats as failure.
                if (naHttpEntity != null) {
                    String content = naHttpEntity.getResponse();
                    //解析返回的内容
                    domainInfos = DomainInfo.parseDomainInfoList(content);
                    //将所有请求的域名与 ip 回调给监听
                    Map<String, List<String>> requestIpMap = new HashMap<>(8);
                    // Each parsed entry is written to both caches before the listener hears about
                    // it, so a listener that reads the cache sees the new values.
                    if (domainInfos != null && domainInfos.size() > 0) {
                        int listSize = domainInfos.size();
                        for (int index = 0; index < listSize; index++) {
                            DomainInfo domainInfo = domainInfos.get(index);
                            setDomainCache(domainInfo);
                            requestIpMap.put(domainInfo.getHost(), domainInfo.getIps());
                        }
                    }
                    if (listener != null) {
                        // requestSuccess is reported for any non-null response, even one that
                        // parsed to no entries, which then gives an empty map.
                        listener.requestSuccess(url, domainList.toString(), naHttpEntity.getResponseCode(), content, requestIpMap);
                    }
                }
            }
        }
        return domainInfos;
    }

    /**
     * 请求域名服务器列表
     */
    private void handlerServerListRequest() {
        // Runs on ThreadPool so that init does not block on the server-list request.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String url = getDnsServerListUrl(true);
                // This request sends only the SDK version header, because there may be no session
                // id yet.
                NAHttpEntity naHttpEntity = HttpUtil.httpRequestWithGet(url, getGenericDnsRequestHeader(), listener);
                List<ServerAddress> list = ServerAddress.parseServerAddressList(context, naHttpEntity);
                String uniqueID = NAPhoneUtil.getUniquePsuedoID();
                // A new session id, the MD5 of the device id plus the current time, is made for
                // each attempt. It is persisted only when a list is obtained, through
                // setServerListCache.
                mSessionID = MD5Util.getMD5(uniqueID + System.currentTimeMillis());
                //获取数据失败，再以 HTTPS 请求一次
                if (list == null) {
                    // This retry repeats the request once when parsing yielded no list.
                    String httpUrl = getDnsServerListUrl(true);
                    naHttpEntity = HttpUtil.httpRequestWithGet(httpUrl, getGenericDnsRequestHeader(), listener);
                    list = ServerAddress.parseServerAddressList(context, naHttpEntity);
                    //更新 session id
                    uniqueID = NAPhoneUtil.getUniquePsuedoID();
                    mSessionID = MD5Util.getMD5(uniqueID + System.currentTimeMillis());
                }
                // A null list is ignored, so on failure the old servers and the old refresh time
                // stay, and the next init tries again.
                setServerListCache(list);
            }
        });
    }

    /**
     * 刷新服务器列表地址，间隔 6 个小时
     */
    private void refreshServerList() {
        // A value of -1 means no successful refresh has been recorded. Otherwise a request is made
        // once more than REFRESH_TIME_GAP (6 × 60 × 60 × 1000 = 21,600,000 ms) has passed since
        // the saved time.
        long updateTime = SharedPreferencesHelper.getLong(context, "wangguanbu_service_config_sp",
                "server_refresh_time", -1);
        if (updateTime == -1) {
            handlerServerListRequest();
        } else if (System.currentTimeMillis() - updateTime > REFRESH_TIME_GAP) {
            handlerServerListRequest();
        }
    }

    /**
     * 获取域名服务列表请求的 url
     */
    private String getDnsServerListUrl(boolean isUseHttps) {
        // The result looks like scheme + current server + "/httpdns/v2/s", plus "?v=" and the
        // stored updated_at value when one exists.
        String baseUrl = isUseHttps ? HTTPS : HTTP;
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append(DNSConfig.getRequestUrl(isUseHttps)).append(SERVER_LIST_PATH);
        long version = SharedPreferencesHelper.getLong(context, "wangguanbu_service_config_sp", "updated_at", -1);
        if (version != -1) {
            //拼接版本号
            url.append(VERSION).append(version);
        }
        return url.toString();
    }

    /**
     * 获取解析请求的 url
     */
    private String getDnsRequestUrl(String domain, boolean isOpenCache, boolean isOpenScope, boolean isUseHttps) {
        // The result has no scheme, for example server +
        // "/httpdns/v2/d?domain=a.com,b.com&scope="; handlerMultiHttpDNS prepends http or https.
        StringBuilder result = new StringBuilder();
        result.append(DNSConfig.getRequestUrl(isUseHttps)).append(D_DOMAIN).append(domain);
        if (isOpenCache) {
            result.append(FREE);
        }
        if (isOpenScope) {
            // Only the parameter name is appended, with an empty value.
            result.append(SCOPE);
        }
        return result.toString();
    }

    /**
     * 通用的请求头设置
     */
    private Map<String, String> getGenericDnsRequestHeader() {
        // A new map is built on each call so that getDNSResolveRequestHeader can add to it without
        // touching other requests.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(X_SDK_VERSION, SDK_VERSION);
        return headerMap;
    }

    /**
     * 请求域名解析需要的请求头
     */
    private Map<String, String> getDNSResolveRequestHeader() {
        Map<String, String> headerMap = getGenericDnsRequestHeader();
        // An empty session id is replaced by a fixed marker value so that the header is never
        // blank.
        String sessionID = TextUtils.isEmpty(mSessionID) ? SESSION_ERROR : mSessionID;
        headerMap.put(X_SESSION_ID, sessionID);
        return headerMap;
    }

    private void setDomainCache(DomainInfo domainInfo) {
        // Entries without a host are dropped, because the host is the cache key in both stores.
        if (domainInfo != null && !TextUtils.isEmpty(domainInfo.getHost())) {
            DNSConfig.addDomainCache(domainInfo.getHost(), domainInfo);
            //存储到本地缓存，用于 App 重启后直接加载，不需要等待 httpdns 返回结果
            if (context != null) {
                // The persistent copy is written only when a context is set; an in-memory-only
                // entry is lost on restart.
                DNSCacheHelper.getInstance().addDomainInfo(domainInfo.getHost(), domainInfo);
            }
        }
    }

    private void setServerListCache(List<ServerAddress> list) {
        // Nothing is recorded on failure, so the refresh timestamp only advances after a list was
        // obtained.
        if (list != null) {
            long currentTime = System.currentTimeMillis();
            SharedPreferencesHelper.saveLong(context, "wangguanbu_service_config_sp",
                    "server_refresh_time", currentTime);
            DNSConfig.refreshServerAddresses(list);
            // The session id is persisted together with the server list; init reads both back on
            // the next start.
            if (context != null) {
                //存储服务器地址
                DNSCacheHelper.getInstance().saveServerData(list);
                //存储 session
                DNSCacheHelper.getInstance().saveSessionID(mSessionID);
            }
        }
    }

    /**
     * 获取当前网络缓存中 isCacheAdvent 的域名列表
     */
    private List<String> getAdventDomain() {
        // Returns null when nothing is cached for the current network type, and an empty list when
        // entries exist but none is flagged advent.
        String networkType = NetworkUtil.getNetworkType();
        Map<String, DomainInfo> domainInfoMap = DNSConfig.getCacheMap().get(networkType);
        List<String> result = null;
        if (domainInfoMap != null && domainInfoMap.size() != 0) {
            result = new ArrayList<>();
            for (String domain : domainInfoMap.keySet()) {
                DomainInfo domainInfo = domainInfoMap.get(domain);
                if (domainInfo != null && domainInfo.isCacheAdvent()) {
                    result.add(domainInfo.getHost());
                }
            }
        }
        return result;
    }

    /**
     * 域名请求前处理，去掉 http:// 与 https:// 前缀
     */
    private String modifyDomain(String domain) {
        // Null or empty input returns null.
        String result;
        if (TextUtils.isEmpty(domain)) {
            result = null;
        } else {
            if (domain.contains(HTTP)) {
                domain = domain.replace(HTTP, "");
            }
            if (domain.contains(HTTPS)) {
                domain = domain.replace(HTTPS, "");
            }
            result = domain;
        }
        return result;
    }

    /**
     * 获取本地解析域名 ip
     *
     * @param domain 域名
     * @return 域名 ip 列表
     */
    private List<String> getLocalDomainIp(String domain) {
        List<String> result = null;
        InetAddress[] inetAddress = null;
        //调用 android 系统 API 获取域名 ip
        try {
            // Blocks on the system resolver.
            inetAddress = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            // An unknown host is logged and leaves the array null, so the method returns null
            // rather than an empty list.
            ThrowableExtension.printStackTrace(e);
        }
        // Each address becomes its textual form, and the resolver's order is kept.
        if (inetAddress != null && inetAddress.length != 0) {
            int length = inetAddress.length;
            result = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                result.add(inetAddress[i].getHostAddress());
            }
        }
        return result;
    }

    /**
     * 网络发生变化时，更新已缓存的域名信息
     * 并异步重新发起 httpdns 请求
     */
    public void updateCached() {
        // Meant to run on network changes. An empty type or an unchanged type does nothing, which
        // prevents duplicate requests when the same network is reported again.
        String networkType = NetworkUtil.getNetworkType();
        //当前网络与前一次网络不相同，网络已变化，需要异步处理网络数据
        if (!TextUtils.isEmpty(networkType) && !networkType.equals(preNetworkType)) {
            //第一次启动，不做数据处理
            if (isFirstStart) {
                // The first observed network type is only recorded, because init has just loaded
                // the cache and started preloading.
                isFirstStart = false;
                preNetworkType = networkType;
            } else {
                DNSLog.i("networkType : " + networkType + "  preNetworkType : " + preNetworkType);
                // DNSConfig decides which cached domains need re-resolving for the new network,
                // based on the old and new types and the options.
                final List<String> domainList = DNSConfig.updateWhenNetworkChange(networkType, preNetworkType, options);
                // The request runs in the background. preNetworkType is updated right away, so a
                // repeated notice for the same network will not queue the same work twice.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        handlerMultiHttpDNS(domainList);
                    }
                });
                //网络切换保存前一次的网络类型
                preNetworkType = networkType;
            }
        }
    }
}
