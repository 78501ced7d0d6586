/* Stand-in for com.alibaba.motu.crashreporter.MotuCrashReporter (Motu crash reporter SDK, not served to this build): there is no crash report server: enable keeps the settings and crashes go to the default handler (logged). */
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();
    public volatile boolean enabled;
    public volatile ReporterConfigure configure;
    public volatile String appKey;
    public volatile String appVersion;

    public static MotuCrashReporter getInstance() { return INSTANCE; }

    public boolean enable(Context context, String appId, String appKey, String appVersion, String channel, String userNick, ReporterConfigure configure) {
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.configure = configure;
        if (!enabled) {
            enabled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                Log.e("MotuCrashReporter", "uncaught in " + t.getName(), e);
                if (previous != null) previous.uncaughtException(t, e);
            });
        }
        return true;
    }

    public void registerLifeCallbacks(Application application) { }
}
