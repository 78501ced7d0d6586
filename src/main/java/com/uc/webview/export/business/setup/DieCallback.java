/*
 * On a die result, logs it, records the owner task's flag bits as a stat, flushes and commits
 * stats only when SetupUtils allows, and then reports the result as done through
 * SetupTask.notifyDone.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.utility.SetupUtils;
import stats.StatReporter;

public final class DieCallback implements ValueCallback<SetupResult> {
  public final SetupTask owner;

  public DieCallback(final SetupTask task) {
    owner = task;
  }

  @Override
  public final void onReceiveValue(final SetupResult result) {
    PushUtils.logVerbose(SetupTask.TAG, "die " + result);
    // Flags go out as a decimal string; for example, a flags value of 5 is sent as "5".
    StatReporter.reporter.addStat("bs_dec_od", Long.toString(owner.flags.flags), 1);
    if (SetupUtils.shouldCommitStats()) {
      StatReporter.reporter.flush();
      StatReporter.reporter.commit();
    }
    SetupTask.notifyDone(owner, result);
  }
}
