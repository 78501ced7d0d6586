/*
 * When run, it calls AnalyticsMgr.b.h1 and prints the stack trace if that throws a
 * RemoteException.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

public final class m_2 implements Runnable {
    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.h1();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
