/*
 * Stores a recent-searches value and an unrelated key through PreferenceUtils, runs
 * SearchHistoryCache.clearCache, and checks that only the recent-searches key is emptied.
 */
package search;

import static org.junit.Assert.assertEquals;

import app.share.AppContextHolder;
import app.util.PreferenceUtils;
import preference.PreferenceDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Clearing the search cache empties the stored recent searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryCacheTest {
    @Test
    public void clearCacheEmptiesRecentSearches() {
        AppContextHolder.attach(RuntimeEnvironment.getApplication()); // as HTApplication does at start
        // Forces a fresh PreferenceDbHelper bound to this test's Application.
        PreferenceDbHelper.instance = null;
        PreferenceUtils.putString("recently_search_key", "[\"shoes\",\"tea\"]");
        PreferenceUtils.putString("other_key", "kept");

        new SearchHistoryCache().clearCache();

        // Expecting "" rather than the "unset" default means the key reads back as an empty value,
        // not as absent.
        assertEquals("", PreferenceUtils.getStringOrDefault("recently_search_key", "unset"));
        assertEquals("kept", PreferenceUtils.getString("other_key"));
    }
}
