/*
 * Holds two booleans and two strings from its constructor. When run, it passes all four, in
 * constructor order, to AnalyticsMgr.b.u0 and discards any Throwable without logging.
 */
package com.alibaba.analytics;

public final class n_2 implements Runnable {
    public final boolean a;
    public final boolean b;
    public final String c;
    public final String d;

    public n_2(boolean flagOne, boolean flagTwo, String textOne, String textTwo) {
        this.a = flagOne;
        this.b = flagTwo;
        this.c = textOne;
        this.d = textTwo;
    }

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.u0(this.a, this.b, this.c, this.d);
        } catch (Throwable tr) {
        }
    }
}
