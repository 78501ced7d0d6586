/*
 * When run, it passes the string given at construction to AnalyticsMgr.b.T and silently swallows
 * any Throwable.
 */
package com.alibaba.analytics;

public final class o_2 implements Runnable {
    public final String a;

    public o_2(String tag) {
        this.a = tag;
    }

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.T(this.a);
        } catch (Throwable tr) {
        }
    }
}
