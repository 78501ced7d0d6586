// Stand-in for the Android options initialiser of the crash reporter embedded in the Qiyu
// customer-service SDK (com.qiyukf.sentry.android.core.w_2, machine-renamed). The reporter is a
// monitoring service that is not rebuilt: the call is logged.
package com.qiyukf.sentry.android.core;

import android.util.Log;

public final class w_2 {
    private w_2() {
    }

    public static void b(x_2 options) {
        Log.i("QiyuCrashReporter", "configure " + options);
    }
}
