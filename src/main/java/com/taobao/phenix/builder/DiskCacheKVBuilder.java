/*
 * Builds a disk key-value store once and attaches a module cache's SQLite-backed store to it.
 * build does the work only on its first call; later calls return the same mDiskCacheKV without
 * checking again, so its fields must be set before that first call.
 */
package com.taobao.phenix.builder;

import com.taobao.alivfssdk.cache.AVFSCache;
import com.taobao.alivfssdk.cache.AVFSCacheConfig;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.phenix.compat.alivfs.AlivfsDiskKV;

public class DiskCacheKVBuilder {
    public AlivfsDiskKV mDiskCacheKV;
    public boolean mHaveBuilt = false;

    public AlivfsDiskKV build() {
        if (mHaveBuilt) {
            return mDiskCacheKV;
        }
        // Set before the attach attempt, so an attach that fails or is skipped is never retried by
        // later calls.
        mHaveBuilt = true;

        // avfs逻辑
        if (mDiskCacheKV != null && mDiskCacheKV.mAVFSExtCache == null) {
            // The module cache is looked up by the store's name and attached only when it is found
            // and the store has none yet. Its size limit comes from mMaxSize, and a SQLite cache
            // is created only if the module lacks one.
            final AVFSCache avfsCache = AVFSCacheManager.getInstance().cacheForModule(mDiskCacheKV.mName);
            if (avfsCache != null) {
                final AVFSCacheConfig config = new AVFSCacheConfig();
                config.limitSize = mDiskCacheKV.mMaxSize;
                avfsCache.moduleConfig(config);
                if (avfsCache.mSQLiteCache == null) {
                    avfsCache.mSQLiteCache = avfsCache.createSQLiteCache(false);
                }
                mDiskCacheKV.mAVFSExtCache = avfsCache.mSQLiteCache;
            }
        }

        // Null when no store was set before building.
        return mDiskCacheKV;
    }
}
