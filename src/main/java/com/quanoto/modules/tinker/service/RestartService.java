package com.quanoto.modules.tinker.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Restarts the app, for settings (and patches) that take effect on the next process start.
 */
public final class RestartService {

    private static final long RESTART_DELAY_MILLIS = 1000L;

    private RestartService() {
    }

    /**
     * Schedules the app's launcher intent a second ahead, then ends this process. Without a
     * launcher intent the process is left alone.
     */
    public static void restartAppLater(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch == null) {
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, launch,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RESTART_DELAY_MILLIS, pendingIntent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
