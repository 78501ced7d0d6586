/*
 * Agrees to consent, opens the welcome screen from the intent the splash started, and waits for
 * the first init service start. The test then fakes the process importance through the
 * ActivityManager shadow and pauses and resumes the screen, advancing the main looper while giving
 * real time to the monitor's own thread. The refresh is told apart from the first start by the
 * EXTRA_APP_INITIALIZE flag.
 */
package com.quanoto.app;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.allania.star.config.yiupin.welcome.WelcomeActivity;
import com.allania.star.initial.service.InitializeService;
import com.zalmefen.yiupin.Consent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * App foreground/background monitor: when no screen of the app is in front it switches to background; coming back
 * switches to foreground, and its listener starts the init service as a refresh (not as the app's first start).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleCallbacksImplTest {

    @Test
    public void backgroundThenForegroundStartsRefresh() throws Exception {
        Activity splash = Consent.agree();
        ActivityController<WelcomeActivity> welcome =
                Robolectric.buildActivity(WelcomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // Takes the first-start intent off the queue, so the later wait can only find the refresh.
        awaitInitializeService();

        // The process is set to CACHED before the pause, so the monitor's delayed check sees the
        // app as not in front.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        welcome.pause().stop();
        // Ten steps of 100 ms give 1 s of looper time, past the monitor's delay; the 30 ms sleep
        // lets its thread run.
        for (int i = 0; i < 10; i++) {
            // the monitor checks the background state 500 ms after the pause, on its own looper
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(30);
        }

        // Set before the resume, so the monitor sees the app in front again.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        welcome.start().resume();
        Intent refresh = awaitInitializeService();
        // The default is true, so a missing extra fails the test, just as a first-start flag
        // would.
        assertFalse(refresh.getBooleanExtra(InitializeService.EXTRA_APP_INITIALIZE, true));
    }

    private static Intent awaitInitializeService() {
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] service = new Intent[1];
        idleUntil(() -> {
            // Each poll takes the next started service and keeps only one whose component is the
            // init service.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && next.getComponent() != null
                    && InitializeService.class.getName().equals(next.getComponent().getClassName())) {
                service[0] = next;
            }
            return service[0] != null;
        });
        return service[0];
    }

    private static void importance(int importance) {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // A single process entry with this package's name and pid; only its importance changes.
        ActivityManager.RunningAppProcessInfo info =
                new ActivityManager.RunningAppProcessInfo(name, android.os.Process.myPid(), new String[]{name});
        info.importance = importance;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(info));
    }

    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        // Delegates polling to LocalApiServer.idleUntil.
        com.quanoto.modules.net.LocalApiServer.idleUntil(condition);
    }
}
