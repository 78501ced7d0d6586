/*
 * Crash handler that keeps a persisted crash count for the main process, so repeated crashes there
 * alternate between scheduling a restart and killing all processes; any other process simply kills
 * itself.
 */
package com.allania.star.initial.execption;

import android.os.Process;
import android.util.Log;

import app.util.AppHelper;
import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.tinker.service.RestartService;

/**
 * Logs the crash, restarts or kills the app, then defers to the previous handler.
 */
public class FinalUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Previous handler to chain to. The finally block calls it even if the restart logic throws,
     * and null skips chaining.
     */
    public Thread.UncaughtExceptionHandler mDefaultHandler = null;
    /**
     * A negative value means the count has not been loaded yet; the first crash reads the stored
     * value, defaulting to 1.
     */
    public static int sCurrentCount = Integer.MIN_VALUE;

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        // Logging is isolated so a failure there cannot stop the restart or kill step.
        try {
            AppHelper.e("--------------yiupin Crash--------------");
            AppHelper.e(Log.getStackTraceString(e));
        } catch (Throwable ignore) {
        }

        try {
            if (AppHelper.sApplication.getPackageName().equals(AppHelper.getProcessName())) {
                if (sCurrentCount < 0) {
                    sCurrentCount = AppHelper.getInt("try_restart_count", 1);
                }
                // Example: with nothing stored the count starts at 1, so the first crash makes it
                // 2 and restarts, and the second makes it 3 and kills.
                sCurrentCount++;
                AppHelper.saveInt("try_restart_count", sCurrentCount);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ignore) {
                }
                if (sCurrentCount < 0) {
                    sCurrentCount = AppHelper.getInt("try_restart_count", 1);
                }
                // every third counted crash kills all processes instead of restarting the app
                boolean tryKill = (sCurrentCount % 3) == 0;
                if (tryKill) {
                    AppHelper.killAllProcesses();
                } else {
                    RestartService.restartAppLater(HTApplication.getInstance());
                }
            } else {
                Process.killProcess(Process.myPid());
            }
        } finally {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(t, e);
            }
        }
    }
}
