/*
 * When run, it logs onBackground at debug level, then calls AnalyticsMgr.b.l and prints the stack
 * trace of any RemoteException.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

import logging.Logger;

public final class g_2 implements Runnable {
    @Override
    public final void run() {
        try {
            Logger.debug("AnalyticsMgr", "onBackground");
            AnalyticsMgr.b.l();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
