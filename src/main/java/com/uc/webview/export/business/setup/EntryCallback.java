/*
 * Adapts a map entry's value, cast to a ValueCallback of Task, into a callback that ignores the
 * value it receives and always passes the owner SetupTask instead.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import java.util.Map;

import tasks.Task;

public final class EntryCallback implements ValueCallback<Object> {
  public final SetupTask owner;
  public final ValueCallback<Task> callback;

  public EntryCallback(final SetupTask task, final Map.Entry bundle) {
    owner = task;
    callback = (ValueCallback<Task>) bundle.getValue();
  }

  @Override
  public final void onReceiveValue(final Object value) {
    callback.onReceiveValue(owner);
  }
}
