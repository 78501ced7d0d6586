package com.zalmefen.yiupin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.allania.base.router.Routes;

import org.robolectric.Robolectric;

/**
 * The start as it runs in the app's main process ({@link Consent#agree()} gives the process a pid, as on a device),
 * through to the first screen.
 */
public final class MainProcessStart {
    private MainProcessStart() {
    }

    /**
     * Agrees at the launcher in the main process, waits for the router's set-up and opens the screen the launcher
     * leads to, so that the app is in the foreground; returns that screen.
     */
    public static Activity agree() throws Exception {
        Activity splash = Consent.agree();
        Routes.awaitRouter();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return first;
    }
}
