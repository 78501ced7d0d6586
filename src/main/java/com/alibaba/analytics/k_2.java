/*
 * Calls AnalyticsMgr.b.B0 between start and end info logs. If that call throws anything, the error
 * is logged and the retry path runs. Then the context flag is set.
 */
package com.alibaba.analytics;

import core.AnalyticsContext;

import logging.Logger;

public final class k_2 implements Runnable {
    @Override
    public final void run() {
        Logger.info("AnalyticsMgr", "call Remote init start...");
        try {
            AnalyticsMgr.b.B0();
        } catch (Throwable tr) {
            Logger.error("AnalyticsMgr", "initut error", tr);
            // Retry once after AnalyticsMgr.f()
            AnalyticsMgr.f();
            try {
                AnalyticsMgr.b.B0();
            } catch (Throwable tr2) {
                Logger.error("AnalyticsMgr", "initut error", tr2);
            }
        }
        try {
            // This line is reached whether or not either B0 call succeeded, so the flag means the
            // attempt finished, not that it worked.
            AnalyticsContext.getInstance().remoteInitDone = true;
        } catch (Exception e) {
        }
        Logger.info("AnalyticsMgr", "call Remote init end");
    }
}
