/*
 * On a setup result, finishes the result, marks FLAG_6 on the owner task, calls
 * SetupTask.decompress with the stored zip and dex paths when required, and then completes the
 * task.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;
import app.setup.FlagSet;
import com.uc.webview.export.internal.setup.SetupResult;
import com.uc.webview.export.internal.utility.SetupUtils;

public final class SetupFinishCallback implements ValueCallback<SetupResult> {
  public final SetupTask owner;
  public final String zipPath;
  public final String dexPath;

  public SetupFinishCallback(final SetupTask task, final String zip, final String dex) {
    owner = task;
    zipPath = zip;
    dexPath = dex;
  }

  @Override
  public final void onReceiveValue(final SetupResult result) {
    PushUtils.logVerbose(SetupTask.TAG, "setup callback.");
    result.finish();
    owner.flags.addFlags(FlagSet.LowFlags.FLAG_6);
    // Decompression runs only when o_flag_odex_done is true, as DeleteFinishCallback's follow-up
    // task sets it; notifyDone runs either way.
    if (SetupUtils.isTrue((Boolean) owner.getParam("o_flag_odex_done"))) {
      SetupTask.decompress(zipPath, dexPath);
    }
    SetupTask.notifyDone(owner, result);
  }
}
