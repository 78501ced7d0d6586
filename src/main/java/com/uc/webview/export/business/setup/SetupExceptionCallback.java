/*
 * Handles a setup task's exception result: logs it, marks FLAG_7 on the owner's flags, which are
 * the bits DieCallback reports as a stat, and completes the task through SetupTask.notifyDone.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;
import app.setup.FlagSet;
import com.uc.webview.export.internal.setup.SetupResult;

public final class SetupExceptionCallback implements ValueCallback<SetupResult> {
  public final SetupTask owner;

  public SetupExceptionCallback(final SetupTask task) {
    owner = task;
  }

  @Override
  public final void onReceiveValue(final SetupResult result) {
    PushUtils.logVerbose(SetupTask.TAG, "exception " + result);
    owner.flags.addFlags(FlagSet.LowFlags.FLAG_7);
    SetupTask.notifyDone(owner, result);
  }
}
