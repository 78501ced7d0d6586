/*
 * Ignores the received value and passes the owning SetupSession itself to the session's
 * "be_del_fi" callback, if one is registered.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

import result.SetupResult;

public final class DeleteFileCallback implements ValueCallback {
  public final SetupSession owner;

  public DeleteFileCallback(SetupSession session) {
    owner = session;
  }

  @Override // android.webkit.ValueCallback
  public final void onReceiveValue(Object obj) {
    ValueCallback<SetupResult> callback = owner.getCallback("be_del_fi");
    if (callback != null) {
      callback.onReceiveValue(owner);
    }
  }
}
