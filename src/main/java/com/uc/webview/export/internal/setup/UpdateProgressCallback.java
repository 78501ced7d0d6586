/*
 * Copies the progress of each reported result onto the controller, then passes the controller, not
 * the result, to the "updateProgress" callback.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

public final class UpdateProgressCallback implements ValueCallback {
    public final ValueCallback callback;
    public final SetupController task;

    public UpdateProgressCallback(SetupController task) {
        this.task = task;
        callback = task.getCallback("updateProgress");
    }

    @Override
    public final void onReceiveValue(Object params) {
        SetupResult result = (SetupTask) params;
        SetupResult setupResult = task;
        // Progress is copied even when no callback is registered, so the controller keeps the
        // latest value.
        setupResult.progress = result.progress;
        if (callback != null) {
            callback.onReceiveValue(setupResult);
        }
    }
}
