/*
 * Runs the location service's intent handling directly and listens for its result on a local
 * broadcast receiver registered before each test. With coarse location granted and a simulated
 * network fix, the broadcast carries a serializable location with the same latitude and longitude.
 * With no permission granted, its location extra is null. Either way exactly one broadcast must
 * arrive.
 */
package com.quanoto.modules.address.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quanoto.modules.address.model.Location;

import java.util.ArrayList;
import java.util.List;

import app.share.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** One start gives one local broadcast: the fix with its coordinates, or null without a location permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Collects each result broadcast; LocalBroadcastManager delivers on the main looper, which
     * awaitResult idles.
     */
    private final List<Intent> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.attach(app); // as HTApplication does at start
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(LocationService.ACTION_LOCATION_RESULT));
    }

    private Intent awaitResult() throws InterruptedException {
        // onHandleIntent is called directly rather than through startService, so the work runs on
        // the test thread.
        Robolectric.setupService(LocationService.class).onHandleIntent(new Intent());
        // Polls up to 100 times at 50 ms, about five seconds in all, idling the main looper on
        // each pass so a posted broadcast is delivered. It stops as soon as a result arrives.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void broadcastsTheLastKnownFix() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(System.currentTimeMillis());
        // Both timestamps are set to now, which gives the fix an age of about zero whichever clock
        // is used to judge it.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Location location = (Location) awaitResult().getSerializableExtra(LocationService.LOCATION_RESULT);

        assertEquals(30.25, location.latitude, 1e-9);
        assertEquals(120.17, location.longitude, 1e-9);
    }

    @Test
    public void answersNullWithoutPermission() throws InterruptedException {
        assertNull(awaitResult().getSerializableExtra(LocationService.LOCATION_RESULT));
    }
}
