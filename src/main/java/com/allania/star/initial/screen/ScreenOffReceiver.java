/*
 * Listens for the screen turning off once launchScreenOffReceiver has registered it, and on such a
 * broadcast starts ForegroundMonitor with the Application if its instance is still null.
 */
package com.allania.star.initial.screen;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quanoto.app.ForegroundMonitor;

import app.share.AppContextHolder;
import app.util.DebugLog;

public class ScreenOffReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Registers a receiver for screen-off on the application context.
     */
    public static void launchScreenOffReceiver() {
        // Registered at runtime rather than in the manifest, and each call registers a new
        // receiver instance.
        AppContextHolder.context.registerReceiver(new ScreenOffReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public final void onReceive(Context context,  Intent intent) {
        // A null intent becomes an empty action, which fails the screen-off check below, so
        // nothing is initialized.
        String action = intent == null ? "" : intent.getAction();
        DebugLog.traceEvent(action);
        if (Intent.ACTION_SCREEN_OFF.equals(action) && context != null && ForegroundMonitor.instance == null) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                ForegroundMonitor.init((Application) applicationContext);
            }
        }
    }
}
