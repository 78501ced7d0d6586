/*
 * Holds the process-wide DevTools client and turns the inspector on when a client is set and off
 * when it is null. Every call to install replaces the client, but the connection listener is added
 * to the log dispatcher's event queue only on the first call.
 */
package com.taobao.android.riverlogger.remote;

import android.content.SharedPreferences;

import com.taobao.android.riverlogger.LogDispatcher;
import com.taobao.android.riverlogger.inspector.Inspector;

import java.util.concurrent.atomic.AtomicBoolean;

final public class RemoteBootstrap {
  public static DevToolsClient client;
  public static final AtomicBoolean initialized = new AtomicBoolean(false);
  public static SharedPreferences preferences;

  public static void install(DevToolsClient clientToProxy) {
    RemoteBootstrap.client = clientToProxy;
    // compareAndSet lets only one caller add the listener, even when install runs on several
    // threads at once.
    if (initialized.compareAndSet(false, true)) {
      RemoteConnectionListener connectionListener = new RemoteConnectionListener();
      LogDispatcher.eventQueue.add(connectionListener);
    }
    if (RemoteBootstrap.client != null) {
      Inspector.setEnabled(true);
    } else {
      Inspector.setEnabled(false);
    }
  }

}
