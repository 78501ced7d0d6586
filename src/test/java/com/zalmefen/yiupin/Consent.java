package com.zalmefen.yiupin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.allania.star.config.yiupin.splash.KulaSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The way through the app's privacy gate, as a user takes it: start the launcher, tap "agree" on its privacy dialog.
 * Tests of screens and services behind the gate begin with {@link #agree()}.
 */
public final class Consent {
    private Consent() {
    }

    /** Starts the launcher and taps agree; returns the splash, whose next started activity is the one it leads to. */
    public static Activity agree() {
        Activity splash = Robolectric.buildActivity(KulaSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue("the privacy dialog shows first", consent != null && consent.isShowing());
        consent.findViewById(R.id.textView_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }
}
