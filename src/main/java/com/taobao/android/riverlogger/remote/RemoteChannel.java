/*
 * Wraps one WebSocket connection to a remote server and formats outgoing JSON messages. The socket
 * is created and connected as soon as the channel is constructed. sendMessage applies the optional
 * command filter and, when a reply callback is supplied, assigns an increasing id and stores the
 * callback under it. It then sends the serialized message.
 */
package com.taobao.android.riverlogger.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.riverlogger.RVLRemoteInfo;

import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteChannel {
    /**
     * Reply callbacks keyed by the message id they were sent with.
     */
    public ConcurrentHashMap<Integer, RemoteCommandCallback> _callbacks;
    public final AtomicInteger _msgId;
    public final String _server;
    public RVLWebSocketClient _socket;
    public final RVLRemoteInfo.CommandFilter _filter;

    static {
        new ThreadPoolExecutor(1, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue());
    }

    public RemoteChannel(@NonNull String serverAddr, @Nullable RVLRemoteInfo.CommandFilter commandFilter) {
        this._msgId = new AtomicInteger(0);
        this._callbacks = new ConcurrentHashMap();
        this._server = serverAddr;
        this._filter = commandFilter;
        getSocket();
    }

    public final RVLWebSocketClient getSocket() {
        // Created lazily; the constructor calls this once, so the connection starts immediately.
        if (this._socket == null) {
            this._socket = new RVLWebSocketClient(URI.create(this._server),
                    new WebSocketCallback() {
                    });
            this._socket.connect();
        }
        return this._socket;
    }

    public void sendMessage(String method, String sessionId, JSONObject params, RemoteCommandCallback remoteCommandCallback) {
        if (method != null) {
            // A filter that returns false drops the message without sending it.
            if (this._filter != null && !this._filter.filter(method, sessionId)) {
                return;
            }
            // Any JSONException abandons the message before it is sent.
            try {
                int incrementAndGet;
                JSONObject message = new JSONObject();
                message.put("method", method);
                if (remoteCommandCallback != null) {
                    // CAS loop that increments _msgId, so the first id is 1, the next 2, and so
                    // on.
                    do {
                        incrementAndGet = this._msgId.get();
                        incrementAndGet++;
                    } while (!this._msgId.compareAndSet(incrementAndGet - 1, incrementAndGet));
                    message.put("id", incrementAndGet);
                    this._callbacks.put(Integer.valueOf(incrementAndGet), remoteCommandCallback);
                }
                // putOpt omits a null sessionId and a null params becomes an empty object, so
                // Dev.clientInfo with no callback carries only method and params.
                message.putOpt("sessionId", sessionId);
                if (params == null) {
                    message.put("params", new JSONObject());
                } else {
                    message.put("params", params);
                }
                sendMessage(message.toString());
            } catch (JSONException unused) {
            }
        }
    }

    public void sendMessage(@NonNull String message) {
        if (message != null) {
            getSocket().send(message);
        }
    }


    public interface RemoteCommandCallback {
    }
}
