/*
 * Handles a failed setup task: logs it, reports "csc_ddep", then resets core state through
 * CoreUtils with the manager's application context.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.CoreUtils;

import app.session.PushUtils;
import stat.StatReporter;

public final class ExceptionCallback implements ValueCallback {
  public final SetupManager owner;

  public ExceptionCallback(SetupManager manager) {
    owner = manager;
  }

  @Override // android.webkit.ValueCallback
  public final void onReceiveValue(Object obj) {
    SetupTask value = (SetupTask) obj;
    PushUtils.logVerbose(SetupManager.TAG, "exception " + value);
    StatReporter.Companion.reportEvent("csc_ddep");
    // Any throwable from the reset is printed and swallowed, so the callback never throws.
    try {
      CoreUtils.reset(owner.getHostContext().getApplicationContext());
    } catch (Throwable th) {
      th.printStackTrace();
    }
  }
}
