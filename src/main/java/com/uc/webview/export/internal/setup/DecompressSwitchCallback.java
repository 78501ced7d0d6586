/*
 * Forwards the switch step's result from a DecompressSetupTask to the "switch" callback fetched at
 * construction; when none was registered, the result is only logged and then dropped.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;

public final class DecompressSwitchCallback implements ValueCallback {
    public final ValueCallback callback;

    public DecompressSwitchCallback(DecompressSetupTask task) {
        callback = task.getCallback("switch");
    }

    @Override
    public final void onReceiveValue(Object params) {
        SetupTask result = (SetupTask) params;
        PushUtils.logVerbose("DecompressSetupTask", "switch callback.");
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
