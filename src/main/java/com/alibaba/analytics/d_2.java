/*
 * When run, it calls AnalyticsMgr.b.W and logs any RemoteException through Logger under the
 * AnalyticsMgr tag instead of printing it.
 */
package com.alibaba.analytics;

import android.os.RemoteException;

import logging.Logger;

public final class d_2 implements Runnable {
    @Override
    public final void run() {
        try {
            AnalyticsMgr.b.W();
        } catch (RemoteException e) {
            Logger.logThrowable("AnalyticsMgr", e);
        }
    }
}
