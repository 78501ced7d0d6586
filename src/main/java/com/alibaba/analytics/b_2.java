/*
 * When run, it hands the map given at construction to AnalyticsMgr.b.e0 and drops any Throwable
 * without logging it.
 */
package com.alibaba.analytics;

import java.util.Map;

public final class b_2 implements Runnable {
    public final Map a;

    public b_2(Map params) {
        this.a = params;
    }

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.e0(this.a);
        } catch (Throwable tr) {
        }
    }
}
