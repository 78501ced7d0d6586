/*
 * Keeps a long from its constructor. When run, it logs startMainProcess at debug level and passes
 * that long to AnalyticsMgr.b.d0, printing any RemoteException.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

import logging.Logger;

public final class j_2 implements Runnable {
    public final long a;

    @Override
    public final void run() {
        try {
            Logger.debug("AnalyticsMgr", "startMainProcess");
            AnalyticsMgr.b.d0(this.a);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public j_2(long delay) {
        this.a = delay;
    }
}
