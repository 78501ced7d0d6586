package com.quanoto.modules.weex.manager;

import java.io.File;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

/**
 * Opens the disk LRU cache of Weex JS pages (OkHttp's cache, whose constructor Kotlin code may
 * not call).
 */
public final class JsDiskCache {
    private JsDiskCache() {
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) {
        return new DiskLruCache(FileSystem.SYSTEM, directory, appVersion, valueCount, maxSize, TaskRunner.INSTANCE);
    }
}
