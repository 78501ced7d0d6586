/*
 * Callback type handed to the socket client when RemoteChannel opens it.
 */
package com.taobao.android.riverlogger.remote;

public interface WebSocketCallback {
}
