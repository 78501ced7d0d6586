/*
 * When run, it calls AnalyticsMgr.b.C0 and prints the stack trace if that throws a
 * RemoteException.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

public final class f_2 implements Runnable {
    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.C0();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
