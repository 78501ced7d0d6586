/*
 * Sends JSON requests over a socket connection to the URL given at construction, opening that
 * connection when the client is built and reusing it afterwards. Each request carries a method
 * name and params. When a handler is supplied, the request also gets a new numeric id from a
 * shared counter, and the handler is stored under that id in a concurrent map.
 */
package com.taobao.android.riverlogger.remote;

import androidx.annotation.NonNull;

import com.taobao.android.riverlogger.DebugTarget;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

final public class DevToolsClient {
  static {
    new ThreadPoolExecutor(1, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new SynchronousQueue<>());
  }

  public final DebugTarget.Guard guard;
  public final AtomicInteger requestIds = new AtomicInteger(0);
  public SocketConnection connection;
  public ConcurrentHashMap<Integer, ResponseHandler> pendingHandlers = new ConcurrentHashMap<>();
  public final String url;

  /**
   * The connection is opened right away, and guard is left null, so the guard check in sendRequest
   * never rejects a request from this client.
   */
  public DevToolsClient(@NonNull String url) {
    this.url = url;
    this.guard = null;
    ensureConnection();
  }

  /**
   * The socket is created and connected only when none exists yet; every later call returns that
   * same instance.
   */
  public final SocketConnection ensureConnection() {
    if (connection == null) {
      connection = new SocketConnection(URI.create(url));
      connection.connect();
    }
    return connection;
  }

  public final void sendRequest(String method, JSONObject params, ResponseHandler handler) {
    if (guard != null && !guard.isAllowed()) {
      return;
    }
    try {
      JSONObject reqObject = new JSONObject();
      reqObject.put("method", method);
      if (handler != null) {
        int id;
        // This compare-and-set loop retries until this thread advances the counter, and id then
        // takes the new value, so the first request gets 1 and two threads never receive the same
        // id.
        do {
          id = requestIds.get();
        } while (!requestIds.compareAndSet(id, id + 1));
        id += 1;
        reqObject.put("id", id);
        pendingHandlers.put(id, handler);
      }
      // putOpt skips null values, so this call adds no sessionId key.
      reqObject.putOpt("sessionId", null);
      reqObject.put("params", params);
      String msg = reqObject.toString();
      sendMessage(msg);
    } catch (JSONException ignored) {
    }
  }

  /**
   * Returns quietly on a null message despite the annotation; otherwise ensureConnection opens a
   * socket if none exists before sending.
   */
  public final void sendMessage(@NonNull final String msg) {
    if(msg == null)
      return;
    ensureConnection().send(msg);
  }

  public interface ResponseHandler {
  }

}
