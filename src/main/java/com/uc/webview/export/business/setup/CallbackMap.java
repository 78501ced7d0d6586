/*
 * Builds a lookup from event names to callback pairs so SetupBusiness can dispatch events by
 * string key. Each pair's first slot is null and its second is one of the core's callback fields,
 * read once at construction.
 */
package com.uc.webview.export.business.setup;

import android.util.Pair;
import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.SetupCore;

import java.util.HashMap;

final class CallbackMap
    extends HashMap<String, Pair<ValueCallback<SetupCore>, ValueCallback<SetupCore>>> {
  public final SetupBusiness core;

  public CallbackMap(final SetupBusiness core) {
    this.core = core;
    // The field's current value is stored, so a field that is still null at this point stays null
    // here.
    put("exception", new Pair<ValueCallback<SetupCore>, ValueCallback<SetupCore>>(null, core.exceptionCallback));
    put("die_delegate", new Pair<ValueCallback<SetupCore>, ValueCallback<SetupCore>>(null, core.dieCallback));
    put("be_init_success", new Pair<ValueCallback<SetupCore>, ValueCallback<SetupCore>>(null, core.initSuccessCallback));
    put("setup", new Pair<ValueCallback<SetupCore>, ValueCallback<SetupCore>>(null, core.setupCallback));
    put("be_del_fi", new Pair<ValueCallback<SetupCore>, ValueCallback<SetupCore>>(null, core.deleteFinishCallback));
  }
}
