package com.zalmefen.yiupin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.base.router.Routes;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import app.util.ProcessUtils;

/**
 * The start as it runs in the app's main process. Robolectric's process has pid 0, for which the app
 * reads an empty process name and skips every main-process initialiser (router, push, ...): here the test process
 * gets a pid, as on a device (Robolectric then lists it under the package's name), before the user agrees.
 */
public final class MainProcessStart {
    private static final int PID = 4242;

    private MainProcessStart() {
    }

    /**
     * Agrees at the launcher in the main process, waits for the router's set-up and opens the screen the launcher
     * leads to, so that the app is in the foreground; returns that screen.
     */
    public static Activity agree() throws Exception {
        ShadowProcess.setPid(PID);
        ProcessUtils.processName = null; // a new process: its name not looked up yet
        Activity splash = Consent.agree();
        Routes.awaitRouter();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return first;
    }
}
