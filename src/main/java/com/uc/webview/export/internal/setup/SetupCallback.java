/*
 * Logs, reports "csc_ddstp" and finishes the received task. A value that is not a SetupTask fails
 * the cast with ClassCastException.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;
import stat.StatReporter;

public final class SetupCallback implements ValueCallback {
  @Override // android.webkit.ValueCallback
  public final void onReceiveValue(Object obj) {
    BaseSetupTask value = (SetupTask) obj;
    PushUtils.logVerbose(SetupManager.TAG, "setup callback.");
    StatReporter.Companion.reportEvent("csc_ddstp");
    value.finish();
  }
}
