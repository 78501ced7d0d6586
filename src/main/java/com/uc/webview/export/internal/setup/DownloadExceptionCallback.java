/*
 * Reports a download failure to the controller's "downloadException" callback, passing the
 * controller itself rather than the failing result.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

public final class DownloadExceptionCallback implements ValueCallback {
    public final SetupController task;
    public final ValueCallback callback;

    public DownloadExceptionCallback(SetupController task) {
        this.task = task;
        this.callback = task.getCallback("downloadException");
    }

    @Override
    public final void onReceiveValue(Object params) {
        SetupResult setupResult = (SetupTask) params;
        if (callback != null) {
            // A null exception leaves any exception already stored on the controller in place;
            // nothing is copied when no callback is registered.
            if (setupResult.exception != null) {
                task.exception = setupResult.exception;
            }
            callback.onReceiveValue(task);
        }
    }
}
