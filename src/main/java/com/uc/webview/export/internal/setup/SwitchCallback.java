/*
 * Forwards a SwitchSetupTask's switch result to its "switch" callback, captured at construction;
 * when none was registered, the result is only logged.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;

public final class SwitchCallback implements ValueCallback {
    public final ValueCallback callback;

    public SwitchCallback(SwitchSetupTask task) {
        callback = task.getCallback("switch");
    }

    @Override
    public final void onReceiveValue(Object params) {
        SetupTask result = (SetupTask) params;
        PushUtils.logVerbose(SwitchSetupTask.TAG, "switch callback.");
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
