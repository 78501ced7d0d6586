/*
 * Uncaught-exception handler that logs the crash and, only in the main process, bumps a persisted
 * crash counter before either scheduling an app restart or killing the other processes. It then
 * hands the exception to any previously installed handler. Outside the main process it kills its
 * own process after that handler returns.
 */
package app.crash2;

import android.util.Log;

import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.tinker.service.RestartService;

import app.util.DebugLog;
import app.util.PreferenceUtils;
import app.util.ProcessUtils;

import app.share.AppContextHolder;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** 已记录的崩溃重启次数，负数表示尚未从偏好设置读取 */
    public static int restartCount = Integer.MIN_VALUE;

    public Thread.UncaughtExceptionHandler previousHandler = null;

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        try {
            DebugLog.logError("--------------demoapp Crash--------------");
            DebugLog.logError(Log.getStackTraceString(e));
        } finally {
            boolean mainProcess = false;
            try {
                mainProcess = AppContextHolder.application.getPackageName().equals(ProcessUtils.getProcessName());
                if (mainProcess) {
                    // The stored count defaults to 1 when absent, so the first counted crash makes
                    // it 2 and 2 % 3 != 0 restarts the app. The next crash, in a later process,
                    // reads 2 and reaches 3, which stops restarting; the crash after that reaches
                    // 4 and restarts again.
                    if (restartCount < 0) {
                        restartCount = PreferenceUtils.getIntWithContext("try_restart_count", 1);
                    }
                    restartCount++;
                    PreferenceUtils.putIntWithContext("try_restart_count", restartCount);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ex) {
                    }
                    if (restartCount < 0) {
                        restartCount = PreferenceUtils.getIntWithContext("try_restart_count", 1);
                    }
                    // 每第三次崩溃不再重启
                    if (restartCount % 3 == 0) {
                        ProcessUtils.killOtherProcesses();
                    } else {
                        // 重启应用
                        RestartService.restartAppLater(HTApplication.getInstance());
                    }
                }
            } finally {
                // Runs in finally, so the previous handler is called even if logging or the
                // restart logic throws. It runs after the restart logic.
                if (previousHandler != null) {
                    previousHandler.uncaughtException(thread, e);
                }
            }
            // mainProcess stays false if the process-name check throws, so that case also ends in
            // killing the current process.
            if (!mainProcess) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
