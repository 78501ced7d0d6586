package preference;

import app.device.DeviceInfo;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

/**
 * The disk cache of network responses: one entry per request cache key, kept in the app's cache
 * directory and trimmed to 10 MB.
 */
public final class DiskCacheManager {

    public static final int CACHE_VERSION = 1;
    public static final long MAX_SIZE = 10 * 1024 * 1024L;

    public static volatile DiskCacheManager instance;

    public final DiskLruCache cache;

    private DiskCacheManager() {
        cache = new DiskLruCache(FileSystem.SYSTEM, DeviceInfo.getCacheDir("http_cache"), CACHE_VERSION, 1,
                MAX_SIZE, TaskRunner.INSTANCE);
    }

    public static DiskCacheManager getInstance() {
        if (instance == null) {
            synchronized (DiskCacheManager.class) {
                if (instance == null) {
                    instance = new DiskCacheManager();
                }
            }
        }
        return instance;
    }
}
