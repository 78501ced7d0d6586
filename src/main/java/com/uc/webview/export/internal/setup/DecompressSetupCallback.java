/*
 * Relays the setup step's result from a DecompressSetupTask to the "setup" callback, which is
 * looked up once at construction.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.SetupUtils;
import app.session.PushUtils;

public final class DecompressSetupCallback implements ValueCallback {
    public final ValueCallback<SetupTask> callback;

    public DecompressSetupCallback(DecompressSetupTask task) {
        callback = task.getCallback("setup");
    }

    @Override
    public final void onReceiveValue(Object params) {
        SetupResult result = (SetupTask) params;
        PushUtils.logVerbose("DecompressSetupTask", "setup callback.");
        // With no callback registered, the result is released here unless SetupUtils reports
        // ClassifyDataManager.flag as set; when a callback exists, this method does not release
        // it.
        if (callback != null) {
            ((ValueCallback) callback).onReceiveValue(result);
        } else if (!SetupUtils.isFlagSet(ClassifyDataManager.flag)) {
            result.release();
        }
    }
}
