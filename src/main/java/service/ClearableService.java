package service;

/**
 * A service that supports clearing cache.
 *
 */
public interface ClearableService extends BridgeService {

    /**
     * Drops whatever this service caches.
     */
    void clearCache();
}
