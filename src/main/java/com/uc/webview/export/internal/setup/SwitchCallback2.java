/*
 * Switch callback that ignores its value and only writes a verbose log line.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;

public final class SwitchCallback2 implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        PushUtils.logVerbose(SetupManager.TAG, "switch callback do nothing.");
    }
}
