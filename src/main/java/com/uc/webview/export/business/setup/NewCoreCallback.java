/*
 * Runs when a new core's decompress and odex step reports back: it forwards the core under the
 * "setup" key, stores the loader timer's elapsed values as strings, and adds a process flag.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import app.session.PushUtils;
import app.setup.FlagSet;
import com.uc.webview.export.internal.setup.SetupCore;

public final class NewCoreCallback implements ValueCallback<SetupCore> {
  public final SetupBusiness core;

  public NewCoreCallback(final SetupBusiness core) {
    this.core = core;
  }

  @Override
  public final void onReceiveValue(final SetupCore a_core) {
    PushUtils.logVerbose(SetupBusiness.TAG, "mNewCoreDecompressAndODex " + a_core.toString());
    SetupBusiness.notifyCallback(core, "setup", a_core);
    // These strings are what ErrorStatsMap later reads under bs_e_sec and bs_e_sec_c.
    core.loader.extractTime = String.valueOf(core.loader.timer.extractElapsed());
    core.loader.odexTime = String.valueOf(core.loader.timer.odexElapsed());
    core.procFlags.addFlags(FlagSet.ExtraFlags.FLAG_4);
  }
}
