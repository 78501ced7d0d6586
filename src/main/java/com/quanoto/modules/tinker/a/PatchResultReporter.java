package com.quanoto.modules.tinker.a;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Reports how a hot-fix patch went.
 */
public final class PatchResultReporter {
    private static final String TAG = "Tinker.Report";

    /**
     * Logs the patch time in milliseconds and whether it succeeded.
     */
    public static void report(long costTime, boolean success) {
        TinkerLog.i(TAG, "patch result: success=%s, cost=%dms", success, costTime);
    }
}
