/*
 * Stores a map at construction. When run, it passes the map to AnalyticsMgr.b.V0 and prints the
 * stack trace of any RemoteException.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

import java.util.Map;

public final class l_2 implements Runnable {
    public final Map a;

    public l_2(Map data) {
        this.a = data;
    }

    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.V0(this.a);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
