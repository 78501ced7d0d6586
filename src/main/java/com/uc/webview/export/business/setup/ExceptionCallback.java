/*
 * Reacts to a setup exception by logging its error code and message, adding a process flag, and
 * passing the core to SetupBusiness.notifyCallback under the "exception" key.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;
import app.setup.FlagSet;
import com.uc.webview.export.internal.setup.SetupCore;

public final class ExceptionCallback implements ValueCallback<SetupCore> {
  public final SetupBusiness core;

  public ExceptionCallback(final SetupBusiness core) {
    this.core = core;
  }

  @Override
  public final void onReceiveValue(final SetupCore a_core) {
    // a_core.exception must be non-null here, since errCode() is called on it directly.
    PushUtils.logVerbose(SetupBusiness.TAG, "mExceptionCallback " + a_core.exception.errCode() + ":"
        + a_core.exception.getMessage());
    core.procFlags.addFlags(FlagSet.ExtraFlags.FLAG_6);
    a_core.exception.errCode();
    SetupBusiness.notifyCallback(core, "exception", a_core);
  }
}
