/*
 * Delivers a fixed int status to the onCode method of MagicNetworkManager.networkCallback. If no
 * callback is registered when the task runs, the status is dropped.
 */
package com.zalmefen.yiupin.magic;

import app.events2.RequestListener;

public final class NotifyStatusTask implements Runnable {
    public final int status;

    public NotifyStatusTask(int status) {
        this.status = status;
    }

    @Override
    public final void run() {
        int status = this.status;
        // The callback is read once into a local, so the null check and the call both use the same
        // reference.
        RequestListener listener = MagicNetworkManager.networkCallback;
        if (listener != null) {
            listener.onCode(status);
        }
    }
}
