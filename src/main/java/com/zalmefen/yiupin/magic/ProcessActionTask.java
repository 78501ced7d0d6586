/*
 * A runnable whose int action picks one of two jobs, with shared instances NOTIFY (0) and KILL
 * (1). Action 0 hands MagicNetworkManager.requests to the registered callback's onRequests, or
 * does nothing when none is set. Every other action logs an error and calls
 * ProcessUtils.killOtherProcesses.
 */
package com.zalmefen.yiupin.magic;

import app.events2.RequestListener;
import app.util.ActivityStack;
import app.util.DebugLog;
import app.util.ProcessUtils;

public final class ProcessActionTask implements Runnable {
    public static final ProcessActionTask NOTIFY = new ProcessActionTask(0);
    public static final ProcessActionTask KILL = new ProcessActionTask(1);
    public final int action;

    public ProcessActionTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        RequestListener listener;
        switch (this.action) {
            case 0:
                listener = MagicNetworkManager.networkCallback;
                if (listener != null) {
                    listener.onRequests(MagicNetworkManager.requests);
                    return;
                }
                return;
            default:
                // The kill path runs only while ActivityStack reports the app in the background,
                // so in the foreground this task does nothing.
                if (ActivityStack.isAppInBackground()) {
                    DebugLog.logError("Killing all processes.");
                    ProcessUtils.killOtherProcesses();
                    return;
                }
                return;
        }
    }
}
