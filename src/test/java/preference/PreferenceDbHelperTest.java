package preference;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import app.share.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Values reach the database; another process's change broadcast drops the cached value so the stored one is read;
 * a put made during a read is kept. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceDbHelperTest {
    private static void flush(PreferenceDbHelper helper) throws Exception {
        helper.executor.submit(() -> { }).get();
    }

    @Test
    public void storesValuesAndRereadsAfterOtherProcessChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.attach(app); // as HTApplication does at start
        PreferenceDbHelper.instance = null;
        PreferenceDbHelper store = PreferenceDbHelper.getInstance();
        store.putString("city", "Hangzhou");
        store.putString("gone", "x");
        flush(store);
        store.putString("gone", "quanoto_preference_has_not_save"); // the marker deletes the row
        flush(store);

        PreferenceDbHelper otherProcess = new PreferenceDbHelper(app);
        assertEquals("Hangzhou", otherProcess.getString("city"));
        assertEquals("fallback", otherProcess.getStringWithDefault("gone", "fallback"));

        otherProcess.putString("city", "Ningbo");
        flush(otherProcess);
        ShadowLooper.idleMainLooper();
        assertEquals("Hangzhou", store.getString("city")); // own-pid broadcast: cache kept
        app.sendBroadcast(new Intent("com.quanoto.DB_CHANGED").putExtra("key", "city").putExtra("pid", -1));
        ShadowLooper.idleMainLooper();
        assertEquals("Ningbo", store.getString("city"));
    }

    // A value put from another thread while a read of the same key is still at the database (as a reply is stored
    // while the screen polls) stays; the read's older result must not replace it in the cache.
    @Test
    public void putDuringAReadIsKept() throws Exception {
        AppContextHolder.attach(RuntimeEnvironment.getApplication());
        PreferenceDbHelper.instance = null;
        PreferenceDbHelper store = PreferenceDbHelper.getInstance();
        for (int i = 0; i < 100; i++) {
            String key = "reply" + i;
            Thread writer = new Thread(() -> store.putString(key, "new"));
            writer.start();
            store.getString(key);
            writer.join();
            assertEquals("new", store.getString(key));
        }
    }
}
