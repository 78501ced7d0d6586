/*
 * Clears recent searches by overwriting the recently_search_key preference with an empty string.
 */
package search;

import service.ClearableCacheService;

import app.util.PreferenceUtils;

public final class SearchHistoryCache implements ClearableCacheService {

    @Override
    public final void clearCache() {
        PreferenceUtils.putStringWithContext(
                "recently_search_key",
                ""
        );
    }
}
