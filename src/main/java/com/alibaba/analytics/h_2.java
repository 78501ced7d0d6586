/*
 * When run, it logs onForeground at debug level, then calls AnalyticsMgr.b.d and prints the stack
 * trace of any RemoteException.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

import logging.Logger;

public final class h_2 implements Runnable {
    @Override
    public final void run() {
        try {
            Logger.debug("AnalyticsMgr", "onForeground");
            AnalyticsMgr.b.d();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
