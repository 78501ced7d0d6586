/*
 * Carries the service settings and is built only through the nested Builder. Each Builder field
 * starts at one of the default constants, the setters change it, and build copies every field into
 * a new DnsOptions. The white and hot name lists are handed over by reference, so an options
 * object shares them with its Builder and with any other options built from the same Builder.
 * After build, only these two lists can still change, through the set and add methods.
 */
package com.netease.httpdns.configuration;

import android.text.TextUtils;

import com.netease.httpdns.cache.ICustomerSp;
import com.netease.httpdns.http.IHttpRequest;
import com.netease.httpdns.listener.ISort;

import java.util.ArrayList;
import java.util.List;

public class DnsOptions {

    private static final int INIT_LIST_SIZE = 8;

    public static final long NOT_USE_TTL = -1L;

    public static final int DEFAULT_REQUEST_WAIT_TIME = 3000;

    public static final int DEFAULT_REQUEST_RETRY_COUNT = 5;

    public static final int DEFAULT_TIME_OUT = 12000;

    /**
     * The default for userDefinedTTL when setUserDefinedTTL is never called; it differs from
     * NOT_USE_TTL, which is -1.
     */
    private static final long NOT_DEPLOY_TLL = -2L;

    private int httpTimeOut;
    /**
     * 是否启用懒加载
     */
    private boolean isUseLazyLoad;
    /**
     * if open HttpDns Cache refresh mechanism
     */
    private boolean isRefreshHotDomainCache;

    /**
     * whether scope is open, default is false
     */
    private boolean isOpenScope;

    private boolean openScore;

    private long userDefinedTTL;
    /**
     * the white host name list
     */
    private List<String> domainWhileList;
    /**
     * the hot domain name list
     */
    private List<String> domainHotList;

    /**
     * Null unless setCustomerSharedPreference was called on the Builder.
     */
    private ICustomerSp sp;

    /**
     * Null unless setHttpRequest was called.
     */
    private IHttpRequest httpRequest;

    private int requestWaitTime;
    private int requestRetryCount;

    private boolean isOpenMutiRequest;
    /**
     * Null unless setSort was called on the Builder.
     */
    private ISort customSort;

    /**
     * Copies each field once; the two list fields copy references, not contents.
     */
    private DnsOptions(Builder builder) {
        this.isUseLazyLoad = builder.isUseLazyLoad;
        this.isRefreshHotDomainCache = builder.isRefreshHotDomainCache;
        this.isOpenScope = builder.isOpenScope;
        this.userDefinedTTL = builder.userDefinedTTL;
        this.domainWhileList = builder.domainWhileList;
        this.domainHotList = builder.domainHotList;
        this.httpTimeOut = builder.httpTimeOut;
        this.sp = builder.sp;
        this.httpRequest = builder.httpRequest;
        this.requestWaitTime = builder.requestWaitTime;
        this.requestRetryCount = builder.requestRetryCount;
        this.isOpenMutiRequest = builder.isOpenMutiRequest;
        this.openScore = builder.openScore;
        this.customSort = builder.sort;
    }

    public boolean isUseLazyLoad() {
        return isUseLazyLoad;
    }

    public boolean isRefreshHotDomainCache() {
        return isRefreshHotDomainCache;
    }

    public boolean isOpenScope() {
        return isOpenScope;
    }

    public boolean isOpenScore() {
        return openScore;
    }

    public long getUserDefinedTTL() {
        return userDefinedTTL;
    }

    public List<String> getHotNameList() {
        return domainHotList;
    }

    public List<String> getWhiteNameList() {
        return domainWhileList;
    }

    public int getHttpTimeOut() {
        return httpTimeOut;
    }

    /**
     * A null list is ignored and an empty one clears the hot list; the contents are copied, so
     * later changes to the argument do not reach these options.
     */
    public void setHotNameList(List<String> hotNameList) {
        if (hotNameList != null) {
            this.domainHotList.clear();
            this.domainHotList.addAll(hotNameList);
        }
    }

    /**
     * Empty or already present names are ignored, so the list keeps insertion order without
     * duplicates.
     */
    public void addHotNameList(String hostName) {
        if (!TextUtils.isEmpty(hostName) && !this.domainHotList.contains(hostName)) {
            this.domainHotList.add(hostName);
        }
    }

    /**
     * Same rules as setHotNameList, applied to the white list.
     */
    public void setWhiteNameList(List<String> whiteNameList) {
        if (whiteNameList != null) {
            this.domainWhileList.clear();
            this.domainWhileList.addAll(whiteNameList);
        }

    }

    /**
     * Empty or duplicate names are skipped.
     */
    public void addWhiteNameList(String whiteName) {
        if (!TextUtils.isEmpty(whiteName) && !this.domainWhileList.contains(whiteName)) {
            this.domainWhileList.add(whiteName);
        }
    }

    public IHttpRequest getHttpRequest() {
        return httpRequest;
    }

    public ISort getCustomSort() {
        return customSort;
    }

    public ICustomerSp getSp() {
        return sp;
    }

    public int getRequestWaitTime() {
        return requestWaitTime;
    }

    public int getRequestRetryCount() {
        return requestRetryCount;
    }

    public boolean isOpenMutiRequest() {
        return isOpenMutiRequest;
    }

    public static class Builder {
        /**
         * Starts at DEFAULT_TIME_OUT when setHttpTimeOut is not called.
         */
        private int httpTimeOut = DEFAULT_TIME_OUT;
        /**
         * is open lazy load data
         */
        private boolean isUseLazyLoad = false;
        /**
         * whether scope is open
         */
        private boolean isOpenScope = false;
        /**
         * if open HttpDns Cache refresh mechanism
         */
        private boolean isRefreshHotDomainCache = false;

        private long userDefinedTTL = NOT_DEPLOY_TLL;
        /**
         * the white host name list
         */
        private List<String> domainWhileList = new ArrayList<String>(INIT_LIST_SIZE);
        /**
         * the hot domain name list
         */
        private List<String> domainHotList = new ArrayList<String>(INIT_LIST_SIZE);

        private ICustomerSp sp;

        private IHttpRequest httpRequest;

        private ISort sort;

        /**
         * Both start at their class defaults, 3000 and 5.
         */
        private int requestWaitTime = DEFAULT_REQUEST_WAIT_TIME;
        private int requestRetryCount = DEFAULT_REQUEST_RETRY_COUNT;

        private boolean isOpenMutiRequest = false;

        private boolean openScore = false;

        public Builder setUseLazyLoad(boolean useLazyLoad) {
            isUseLazyLoad = useLazyLoad;
            return this;
        }

        public Builder setRefreshHotDomainCache(boolean refreshHotDomainCache) {
            isRefreshHotDomainCache = refreshHotDomainCache;
            return this;
        }


        public Builder setHttpTimeOut(int httpTimeOut) {
            this.httpTimeOut = httpTimeOut;
            return this;
        }

        /**
         * whether scope is open
         */
        public Builder isOpenScope(boolean openScope) {
            this.isOpenScope = openScope;
            return this;
        }

        public Builder setUserDefinedTTL(long ttl) {
            this.userDefinedTTL = ttl;
            return this;
        }

        /**
         * Null is ignored; the contents are copied into the Builder's own list, which build then
         * shares with the options.
         */
        public Builder setHotNameList(List<String> hotNameList) {
            if (hotNameList != null) {
                this.domainHotList.clear();
                this.domainHotList.addAll(hotNameList);
            }
            return this;
        }

        /**
         * Adds to the same list object that any options already built by this Builder hold, so
         * those options see the name too.
         */
        public Builder addHotNameList(String hostName) {
            if (!TextUtils.isEmpty(hostName) && !this.domainHotList.contains(hostName)) {
                this.domainHotList.add(hostName);
            }

            return this;
        }

        /**
         * Same copy rules as setHotNameList, for the white list.
         */
        public Builder setWhiteNameList(List<String> whiteNameList) {
            if (whiteNameList != null) {
                this.domainWhileList.clear();
                this.domainWhileList.addAll(whiteNameList);
            }
            return this;
        }

        public Builder addWhiteNameList(String whiteName) {
            if (!TextUtils.isEmpty(whiteName) && !this.domainWhileList.contains(whiteName)) {
                this.domainWhileList.add(whiteName);
            }
            return this;
        }

        public Builder setCustomerSharedPreference(ICustomerSp sp) {
            this.sp = sp;
            return this;
        }

        public Builder setHttpRequest(IHttpRequest request) {
            this.httpRequest = request;
            return this;
        }

        /**
         * Returns void, unlike most setters here, so it cannot be chained and must be called as
         * its own statement before build.
         */
        public void setRequestWaitTime(int requestWaitTime) {
            this.requestWaitTime = requestWaitTime;
        }

        /**
         * Also void and not chainable; the value is stored as given, without range checks.
         */
        public void setRequestRetryCount(int requestRetryCount) {
            this.requestRetryCount = requestRetryCount;
        }

        /**
         * Void as well; multi-request stays off unless this is called before build.
         */
        public void setOpenMutiRequest(boolean openMutiRequest) {
            this.isOpenMutiRequest = openMutiRequest;
        }

        public Builder setOpenScore(boolean openScore){
            this.openScore = openScore;
            return this;
        }

        public Builder setSort(ISort sort) {
            this.sort = sort;
            return this;
        }

        /**
         * Each call makes a new DnsOptions, but all of them share this Builder's two list objects.
         */
        public DnsOptions build() {
            return new DnsOptions(this);
        }

        /**
         * Every setting is at its default: no lazy load, scope, score, refresh or multi-request,
         * empty name lists, a TTL of -2, and no custom storage, HTTP request or sort.
         */
        public static DnsOptions createSimpler() {
            return new DnsOptions.Builder().build();
        }

    }
}
