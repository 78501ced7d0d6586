/*
 * Loads a request's cached response body from a disk LRU cache, looks it up by a hash of the
 * request's cache key, and passes the text to the request engine. An empty key, a missing entry or
 * stream, a read error or empty content ends in a success notification with null data; otherwise
 * the engine parses the text. Both paths flag the result as coming from cache.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

import okhttp3.internal.cache.DiskLruCache;

import app.task.PriorityRunnable;
import preference.DiskCacheManager;
import app.util.DebugLog;
import com.quanoto.base.util.UrlUtils;
import app.lorbeto.CommonUtils;
import app.share.ErrorLogger;
import okio.Buffer;
import okio.Source;

public final class CacheReadTask extends PriorityRunnable {
    public final RequestEngine callback;
    public final NetRequest request;

    public CacheReadTask(RequestEngine quanotoRequestEngine, NetRequest netRequest) {
        super();
        this.callback = quanotoRequestEngine;
        this.request = netRequest;
    }

    @Override
    public final void run() {
        String fileName = this.request.cacheKey;
        DiskCacheManager cacheManager = DiskCacheManager.getInstance();
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (TextUtils.isEmpty(fileName)) {
            DebugLog.logInfo("getCache --> fileName is empty");
        } else {
            Source source = null;
            Buffer buffer = null;
            ByteArrayOutputStream output = null;
            try {
                // The lookup uses the hashed key, not the raw one; a null snapshot means there is
                // no entry.
                DiskLruCache.Snapshot snapshot = cacheManager.cache.get(CommonUtils.hashCodeString(fileName));
                if (snapshot == null) {
                    DebugLog.logInfo("getCache --> snapshot is null");
                } else {
                    source = snapshot.getSource(0);
                    if (source == null) {
                        DebugLog.logInfo("getCache --> source is null");
                    } else {
                        buffer = new Buffer();
                        output = new ByteArrayOutputStream();
                        // Copy the cached entry in chunks of 10 KB
                        while (-1L != source.read(buffer, 10240L)) {
                            output.write(buffer.readByteArray());
                        }
                        // This is set only after the whole loop ends, so a failure partway through
                        // leaves the result null rather than partial.
                        byteArrayOutputStream = output;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.report(e);
            } finally {
                // Closing a ByteArrayOutputStream has no effect, so its bytes stay readable below.
                UrlUtils.closeQuietly(output);
                UrlUtils.closeQuietly(buffer);
                UrlUtils.closeQuietly(source);
            }
        }
        // The bytes are decoded with the platform default charset.
        String cacheString = byteArrayOutputStream == null ? null : new String(byteArrayOutputStream.toByteArray());
        // An empty body is treated the same as a cache miss.
        if (TextUtils.isEmpty(cacheString)) {
            this.callback.notifySuccess(this.request.callback, null, true);
        } else {
            this.callback.parseResponse(this.request, cacheString, true, null);
        }
    }
}
