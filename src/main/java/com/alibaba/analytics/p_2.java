/*
 * When run, it forwards its one constructor string to AnalyticsMgr.b.u and ignores any Throwable
 * it throws.
 */
package com.alibaba.analytics;

public final class p_2 implements Runnable {
    public final String a;

    public p_2(String channel) {
        this.a = channel;
    }

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.u(this.a);
        } catch (Throwable tr) {
        }
    }
}
