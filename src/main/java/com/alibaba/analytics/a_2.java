/*
 * Holds four strings from its constructor. When run, it passes them in the same order to
 * AnalyticsMgr.b.b1 and prints the stack trace of any Throwable instead of letting it escape.
 */
package com.alibaba.analytics;

public final class a_2 implements Runnable {
    public final String a;
    public final String b;
    public final String c;
    public final String d;

    public a_2(String category, String action, String label, String value) {
        this.a = category;
        this.b = action;
        this.c = label;
        this.d = value;
    }

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.b1(this.a, this.b, this.c, this.d);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
