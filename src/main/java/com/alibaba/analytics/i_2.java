/*
 * Keeps two strings from its constructor and, when run, passes them in the same order to
 * AnalyticsMgr.b.L. A RemoteException goes to AnalyticsMgr.d instead of being printed.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

public final class i_2 implements Runnable {
    public final String a;
    public final String b;

    public i_2(String key, String keyValue) {
        this.a = key;
        this.b = keyValue;
    }

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.L(this.a, this.b);
        } catch (RemoteException e) {
            AnalyticsMgr.d(e);
        }
    }
}
