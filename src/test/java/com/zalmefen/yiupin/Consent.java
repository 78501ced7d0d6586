package com.zalmefen.yiupin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allania.star.config.yiupin.splash.KulaSplashActivity;
import app.util.AppHelper;
import com.quanoto.app.ActivityLifecycleCallbacksImpl;
import com.quanoto.app.ForegroundMonitor;
import com.quanoto.base.util.ActivityUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.util.ActivityStack;
import app.util.ProcessUtils;
import de.greenrobot.event.EventBus;
import login2.UserSession;
import preference.PreferenceDbHelper;

/**
 * The way through the app's privacy gate, as a user takes it: start the launcher, tap "agree" on its privacy dialog.
 * Tests of screens and services behind the gate begin with {@link #agree()}.
 */
public final class Consent {
    private Consent() {
    }

    /** True once a test of this JVM has taken the gate: the start's once-a-process tasks have run. */
    public static boolean started;

    /** The Application (one a test) whose install has taken the gate. */
    private static Application agreedIn;

    /**
     * Starts the launcher and taps agree; returns the splash, whose next started activity is the one it leads to. Asked
     * again in the same test (the same install), the launcher starts as on a later run: no dialog, nothing reset.
     */
    public static Activity agree() {
        boolean again = agreedIn == RuntimeEnvironment.getApplication();
        if (!again) freshInstall();
        Activity splash = Robolectric.buildActivity(KulaSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (!again) {
            Dialog consent = ShadowDialog.getLatestDialog();
            assertTrue("the privacy dialog shows first", consent != null && consent.isShowing());
            consent.findViewById(R.id.textView_agree).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        agreedIn = RuntimeEnvironment.getApplication();
        started = true;
        return splash;
    }

    /**
     * Robolectric gives each test a new Application and empty app data, but the app's key/value store (which holds the
     * consent), its login session and its lists of open screens are process-wide singletons that would carry one test's
     * state into the next: they are dropped, so that each test starts as a fresh install. The start registers its
     * activity-lifecycle monitors once a process, on the first Application: they are registered on this one too.
     * A test that takes the gate itself, as a user finds it, begins with this.
     */
    public static void freshInstall() {
        // A device's runtime sets http.agent; both request engines read it when they load (at the start's image setup).
        if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceDbHelper.instance = null;
        UserSession.instance = null;
        ActivityStack.activities.clear();
        ActivityUtils.mRunningActivity = null;
        // Screens of earlier tests are never destroyed, so they would still answer the app's events (a login, a goods
        // update) and reload into a later test. Once-a-process listeners of the start stay.
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof Fragment || subscriber instanceof View
                        || subscriber instanceof Dialog) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (ActivityLifecycleCallbacksImpl.sInstance != null) {
            app.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl.sInstance);
        }
        if (ForegroundMonitor.instance != null) {
            app.registerActivityLifecycleCallbacks(ForegroundMonitor.instance);
        }
        try {
            Field store = AppHelper.class.getDeclaredField("sStore");
            store.setAccessible(true);
            store.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppHelper.sApplication = app;
        // A device runs the app in a process with a positive id, named after the package; Robolectric's id is 0,
        // which the app's cached process-name lookup takes for a failed one, so no main-process initialiser would run.
        ShadowProcess.setPid(4242);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 4242, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ProcessUtils.processName = null;
    }
}
