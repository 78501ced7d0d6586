/*
 * When run, it calls AnalyticsMgr.b.P and prints the stack trace only if that throws a
 * RemoteException.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

public final class c_2 implements Runnable {
    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.P();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
