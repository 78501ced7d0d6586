/*
 * Stores a map at construction. When run, it passes that map to AnalyticsMgr.b.v0; only a
 * RemoteException is caught, and its stack trace is printed.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

import java.util.Map;

public final class e_2 implements Runnable {
    public final Map a;

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.v0(this.a);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public e_2(Map properties) {
        this.a = properties;
    }
}
