/*
 * Lets concurrent requests for the same URL share one fetch and caches successful replies briefly,
 * handing the actual fetch to HttpUtil. A single shared instance reads multi-request mode, wait
 * time and retry count from the service options when it is first built. In multi-request mode, a
 * thread that finds its URL in flight sleeps and re-checks until its retries run out. Otherwise it
 * returns the cached entry, or it fetches, caches and then clears the URL from the in-flight
 * queue. With the mode off, or once retries are spent, each call fetches directly.
 */
package com.netease.httpdns.http;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.RequestStatusListener;
import com.netease.httpdns.module.NAHttpEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class RequestManager {

    private static final int REQUEST_ERROR_CODE = -1;
    /**
     * URLs currently being fetched. Capacity is 8; when the queue is full the URL is fetched
     * without being tracked.
     */
    private volatile Queue<String> mRequestQueue;
    private Map<String, NAHttpEntity> mRequestCache;

    private static volatile RequestManager instance;

    private static final int COLLECTION_SIZE = 8;
    private static final int DEFAULT_COUNT = 0;
    /**
     * Static but set by the constructor. It stays 0 when options are missing, which switches off
     * the wait-and-cache path.
     */
    private static int MAX_RETRY_COUNT;
    private boolean isOpenMultiRequest = false;
    private int requestWaitTime;

    private RequestManager() {
        mRequestQueue = new LinkedBlockingQueue<String>(COLLECTION_SIZE);
        mRequestCache = Collections.synchronizedMap(new HashMap<String, NAHttpEntity>(COLLECTION_SIZE));

        DnsOptions options = HttpDnsService.getInstance().getOptions();
        if (null != options) {
            isOpenMultiRequest = options.isOpenMutiRequest();
            requestWaitTime = options.getRequestWaitTime();
            MAX_RETRY_COUNT = options.getRequestRetryCount();
        }
    }

    /**
     * Double-checked locking; the volatile field lets other threads see only a fully built
     * instance.
     */
    public static RequestManager getInstance() {
        if (null == instance) {
            synchronized (RequestManager.class) {
                if (null == instance) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public NAHttpEntity executeRequest(String requestUrl, Map<String, String> headerParams, RequestStatusListener requestStatusListener) {
        return execute(requestUrl, headerParams, requestStatusListener, DEFAULT_COUNT);
    }

    private NAHttpEntity execute(final String requestUrl, Map<String, String> header, RequestStatusListener requestStatusListener, int retryCount) {
        while (true) {
            if (isOpenMultiRequest) {
                if (isRetry(retryCount)) {
                    if (mRequestQueue.contains(requestUrl)) {
                        // Another thread is fetching this URL, so wait and re-check. An interrupt
                        // during the sleep ends the call with null and no listener notice.
                        requestWait();
                        if (Thread.currentThread().isInterrupted()) {
                            return null;
                        }
                        ++retryCount;
                        continue;
                    } else {
                        boolean isExpired = isExpire(requestUrl);
                        if (isExpired) {
                            mRequestQueue.offer(requestUrl);
                            NAHttpEntity response = HttpUtil.httpRequestWithGet(requestUrl, header, requestStatusListener);
                            if (null == response) {
                                mRequestQueue.remove(requestUrl);
                                // This is a further report with -1 and an empty message, after any
                                // failure HttpUtil has already reported.
                                if (null != requestStatusListener) {
                                    requestStatusListener.requestFailed(requestUrl, REQUEST_ERROR_CODE, "");
                                }
                                return null;
                            } else {
                                response.setRequestTime(System.currentTimeMillis());
                                // The entry is stamped and cached before the URL leaves the queue,
                                // so a waiting thread that sees it gone finds the fresh entry
                                // instead of fetching again.
                                mRequestCache.put(requestUrl, response);
                                mRequestQueue.remove(requestUrl);
                            }
                            return response;
                        } else {
                            return mRequestCache.get(requestUrl);
                        }
                    }
                } else {
                    // With retries spent, this fetches directly even if another thread is still
                    // fetching the same URL.
                    return HttpUtil.httpRequestWithGet(requestUrl, header, requestStatusListener);
                }
            } else {
                return HttpUtil.httpRequestWithGet(requestUrl, header, requestStatusListener);
            }
        }
    }

    private boolean isRetry(int retryCount) {
        return MAX_RETRY_COUNT > 0 && retryCount < MAX_RETRY_COUNT;
    }

    private boolean isWait() {
        return requestWaitTime > 0;
    }

    /**
     * An entry lives MAX_RETRY_COUNT × requestWaitTime ms. With 3 retries and 500 ms, an entry
     * 1600 ms old is dropped and refetched, while one 1400 ms old is returned. Missing or
     * unstamped entries count as expired.
     */
    private boolean isExpire(String key) {
        NAHttpEntity httpEntity = mRequestCache.get(key);
        if (null == httpEntity) {
            return true;
        }

        long requestTime = httpEntity.getRequestTime();

        if (requestTime <= 0) {
            return true;
        }

        long failTime = System.currentTimeMillis() - requestTime;
        if (failTime > MAX_RETRY_COUNT * requestWaitTime) {
            mRequestCache.remove(key);
            return true;
        }
        return false;
    }

    private void requestWait() {
        // With no wait time the loop re-checks at once and uses up retries without pausing. The
        // restored interrupt flag is what execute checks.
        if (isWait()) {
            try {
                Thread.sleep(requestWaitTime);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
