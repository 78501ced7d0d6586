/*
 * Bridge service contract whose implementations can clear their cache on request.
 */
package service;

public interface ClearableCacheService extends BridgeService {

    void clearCache();
}
