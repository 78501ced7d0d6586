/*
 * Connection settings for a remote log server: the server and connect id as given, _trustServer
 * false, no command filter and _persisted true. Only _persisted can change after construction.
 */
package com.taobao.android.riverlogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RVLRemoteInfo {
  public final String _server;
  public final String _connectId;
  public final boolean _trustServer;
  public final CommandFilter _filter;
  public boolean _persisted;

  public RVLRemoteInfo(@NonNull String server, @NonNull String connectId) {
    this._server = server;
    this._connectId = connectId;
    this._trustServer = false;
    this._filter = null;
    this._persisted = true;
  }


  public interface CommandFilter {
    boolean filter(@NonNull String command, @Nullable String params);
  }
}
