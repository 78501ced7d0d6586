package com.quanoto.modules.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.tinker.lib.util.TinkerLog;

import app.share.AppContextHolder;
import app.util.ActivityStack;

/**
 * Restart after a hot-fix patch. A patch takes effect on the next process start, so the process
 * is killed once the user cannot notice: at once when the app is in the background
 * (isAppInBackground), else when the screen goes off (prepareScreenOffWatcher prepares the
 * watcher, instance.startScreenOffWatcher starts it).
 */
public final class PatchRestarter {
    private static final String TAG = "Tinker.Restart";

    public static PatchRestarter instance = new PatchRestarter();

    private BroadcastReceiver screenOffReceiver;

    /**
     * True while the app is in the background.
     */
    public static boolean isAppInBackground() {
        return ActivityStack.getBackgroundStatus();
    }

    /**
     * Prepares a watcher that restarts the process when the screen goes off.
     */
    public static void prepareScreenOffWatcher() {
        instance.screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    instance.killProcess();
                }
            }
        };
    }

    /**
     * Starts the watcher that prepareScreenOffWatcher prepared; does nothing without one or without
     * a context.
     */
    public void startScreenOffWatcher() {
        Context context = AppContextHolder.context;
        if (screenOffReceiver != null && context != null) {
            context.registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    /**
     * Kills this process so that the next start loads the patch.
     */
    public void killProcess() {
        TinkerLog.i(TAG, "restart process to apply the patch");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
