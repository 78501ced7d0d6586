/*
 * When run, it calls AnalyticsMgr.b.e1 and discards any Throwable.
 */
package com.alibaba.analytics;

public final class q_2 implements Runnable {
    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.e1();
        } catch (Throwable tr) {
        }
    }
}
