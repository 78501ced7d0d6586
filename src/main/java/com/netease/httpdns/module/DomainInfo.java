/*
 * Turns HTTP DNS responses into per-domain records of host, IP list, server TTL and the time they
 * were fetched, and writes them to and reads them from a JSON cache string. parse is the shared
 * core: parseDomainInfoList and parseDomainInfo take their objects from the "data" section of a
 * response, and getDomainFromCache takes one from a cached string. Each parsed IP list goes
 * through SortManager before it is stored. The two expiry checks compare the fetch time with the
 * TTL, and a user-defined TTL from the service options takes precedence over the server's.
 */
package com.netease.httpdns.module;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.log.DNSLog;
import com.netease.httpdns.score.SortManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 域名数据
 *
 */
public class DomainInfo {
    private String host;
    private List<String> ips;
    /**
     * Epoch milliseconds when the record was parsed, or the value restored from cache; the TTL
     * window counts from here.
     */
    private long refreshTime;// 刷新时间
    /**
     * In seconds, since the expiry checks multiply it by 1000 before adding it to the millisecond
     * refresh time; -1 when the response had no ttl.
     */
    private long ttl;// 服务器返回给客户端的数据的ttl时间

    private static final String DOMAIN = "domain";
    private static final String REFRESH_TIME = "refreshTime";
    private static final String TTL = "ttl";

    private static final String DATA = "data";
    private static final String IP = "ip";

    public DomainInfo() {

    }

    public String getHost() {
        return host;
    }

    public void setHost(String url) {
        this.host = url;
    }

    public List<String> getIps() {
        return ips;
    }

    public void setIps(List<String> ip) {
        this.ips = ip;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    /**
     * A user TTL of -1 means entries never expire; a positive one replaces the server TTL; any
     * other value falls back to ttl. Example: refreshTime 1,000,000 and ttl 60 give expiry at
     * 1,060,000 ms. With ttl -1 and no override, the deadline is 1000 ms before refreshTime, so
     * the entry already counts as expired.
     */
    public boolean isCacheExpires() {
        long userDefinedTTL = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();
        if (userDefinedTTL == -1) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // 用户自定义的 ttl 优先于服务器返回的 ttl
        long effectiveTtl = userDefinedTTL > 0 ? userDefinedTTL : ttl;
        DNSLog.i("isCacheExpires  userDefinedTll : " + userDefinedTTL + " ,ttl: " + ttl + ", refreshTime : "
                + refreshTime + " , currentTime : " + currentTime);
        long nextRefreshTime = refreshTime + effectiveTtl * 1000;
        return nextRefreshTime <= currentTime;
    }

    /**
     * Same rule as isCacheExpires, but the deadline is at 75% of the TTL so a refresh can start
     * early: ttl 60 and refreshTime 1,000,000 give 1,045,000 ms.
     */
    public boolean isCacheAdvent() {
        long userDefinedTTL = HttpDnsService.getInstance().getOptions().getUserDefinedTTL();

        if (userDefinedTTL == -1) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long effectiveTtl = userDefinedTTL > 0 ? userDefinedTTL : ttl;

        long nextRefreshTime = refreshTime + (long) (effectiveTtl * 1000 * 0.75);
        return nextRefreshTime <= currentTime;
    }

    /**
     * Returns false for a null or empty list rather than touching a null list.
     */
    public boolean contains(String ip) {
        if (ips == null || ips.size() == 0) {
            return false;
        }
        return ips.contains(ip);
    }

    /**
     * Returns null for empty input, malformed JSON or a missing "data" object, so callers only
     * need one null check.
     */
    private static JSONObject getDataJsonObj(String result) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                jsonObject = new JSONObject(result);
                jsonObject = jsonObject.optJSONObject(DATA);
            } catch (JSONException e) {
                // empty
            }
        }
        return jsonObject;
    }

    /**
     * Returns null when there is no usable "data" object, but an empty list when data exists and
     * no domain yields IPs. Each key under data is a domain name, and the order follows the JSON
     * object's key iteration.
     */
    public static List<DomainInfo> parseDomainInfoList(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        List<DomainInfo> domainInfoList = new ArrayList<DomainInfo>();

        JSONObject data = getDataJsonObj(result);
        if (data == null) {
            return null;
        }

        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String domain = keys.next();
            JSONObject domainJsonObj = data.optJSONObject(domain);
            if (domainJsonObj != null) {
                DomainInfo domainInfo = parse(domainJsonObj, domain);
                if (domainInfo != null) {
                    domainInfoList.add(domainInfo);
                }
            }
        }

        return domainInfoList;
    }

    private static DomainInfo parse(JSONObject domainJsonObj, String domain) {
        if (domainJsonObj == null) {
            return null;
        }

        // -1 marks a missing ttl; see the expiry methods for how that value behaves.
        long ttl = domainJsonObj.optLong(TTL, -1);

        JSONArray ipArray = domainJsonObj.optJSONArray(IP);
        // A domain with no IP array is dropped; the caller skips the null.
        if (ipArray == null || ipArray.length() == 0) {
            return null;
        }

        DomainInfo domainInfo = new DomainInfo();
        // Parsing counts as a fresh fetch, so the clock starts now; getDomainFromCache overwrites
        // this afterwards.
        domainInfo.setRefreshTime(System.currentTimeMillis());
        domainInfo.setHost(domain);
        List<String> ipList = new ArrayList<String>();
        domainInfo.setTtl(ttl);
        int ipNums = ipArray.length();
        for (int j = 0; j < ipNums; j++) {
            String ip = ipArray.optString(j);
            // Empty strings in the array are skipped. If every element is empty, the record is
            // still returned with an empty list.
            if (!TextUtils.isEmpty(ip)) {
                ipList.add(ip);
            }
        }

        // Sorting may reorder the IPs, or return null when no sorter is configured; in that case,
        // or when the result is empty, the original order is kept.
        List<String> sortIpList = SortManager.sort(ipList);

        domainInfo.setIps((sortIpList == null || sortIpList.isEmpty()) ? ipList : sortIpList);
        return domainInfo;
    }

    /**
     * Returns null if the response has no data object, no entry for host, or no IPs for it.
     */
    public static DomainInfo parseDomainInfo(String host, String response) {
        DomainInfo domainInfo = null;

        JSONObject data = getDataJsonObj(response);
        if (data != null) {
            JSONObject jsonObj = data.optJSONObject(host);
            if (jsonObj != null) {
                domainInfo = parse(jsonObj, host);
            }
        }

        return domainInfo;
    }

    /**
     * Reads the format written by toString, taking domain, refreshTime, ttl and ip back.
     */
    public static DomainInfo getDomainFromCache(String json) {
        DomainInfo domainInfo = null;

        // Empty input and malformed JSON both end in a null result; toString writes "" for a
        // record without IPs, so such a record reads back as null.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (jsonObject != null) {
                // Reuses parse, so the cached IPs are sorted again and missing ttl becomes -1.
                domainInfo = parse(jsonObject, jsonObject.optString(DOMAIN));
                if (domainInfo != null) {
                    // Restores the stored fetch time so expiry is measured from the original
                    // fetch; if the field is missing, the time set by parse is kept.
                    domainInfo.setRefreshTime(jsonObject.optLong(REFRESH_TIME, domainInfo.getRefreshTime()));
                }
            }
        }
        return domainInfo;
    }

    @Override
    public String toString() {
        // The empty string here is what getDomainFromCache treats as no cached entry.
        if (ips == null || ips.size() == 0) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        final JSONArray ipArray = new JSONArray(ips);
        try {
            jsonObject.put(DOMAIN, host);
            jsonObject.put(REFRESH_TIME, refreshTime);
            jsonObject.put(TTL, ttl);
            jsonObject.put(IP, ipArray);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }
}
