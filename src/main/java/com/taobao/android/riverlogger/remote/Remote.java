/*
 * Opens and tracks the single remote debugging channel and turns channel changes into inspector
 * connection events. open either installs a trusted server directly or sends Dev.verify with a
 * random client token. setChannel stores the channel and saves or clears the server address in
 * SharedPreferences. When the connected state flips, it flushes queued agents and then notifies
 * the native side, the agents and the listeners, in that order. setSharedPref restores a saved
 * server at startup.
 */
package com.taobao.android.riverlogger.remote;

import android.content.SharedPreferences;
import android.taobao.windvane.jsbridge.WVResult;

import com.taobao.android.riverlogger.RVLLog;
import com.taobao.android.riverlogger.RVLRemoteConnectCallback;
import com.taobao.android.riverlogger.RVLRemoteInfo;
import com.taobao.android.riverlogger.inspector.Inspector;
import com.taobao.android.riverlogger.inspector.InspectorNativeAgent;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class Remote {
    /**
     * Active channel; null means disconnected.
     */
    public static RemoteChannel _channel;
    public static SharedPreferences _sharedPref;
    /**
     * Ensures RemoteLog is registered with RVLLog only once, on the first non-null channel.
     */
    public static final AtomicBoolean logRegistered = new AtomicBoolean(false);

    public Remote() {
    }

    /**
     * A null info is reported through the callback when it is a RemoteApiPlugin$1, which is cast
     * to reach val$callback.
     */
    public static void open(RVLRemoteInfo info, final RVLRemoteConnectCallback callback) {
        final RemoteChannel remoteChannel;
        if (info == null) {
            if (callback instanceof RemoteApiPlugin$1) {
                RemoteApiPlugin$1 pluginCallback = (RemoteApiPlugin$1) callback;
                WVResult result = new WVResult();
                result.addData("msg", "Invalid parameter");
                pluginCallback.val$callback.error(result);
            }
            return;
        }
        remoteChannel = new RemoteChannel(info._server, info._filter);
        if (info._trustServer) {
            boolean persist = info._persisted;
            // A channel with a command filter is never saved, since setSharedPref restores a saved
            // address with no filter.
            if (info._filter != null) {
                persist = false;
            }
            setChannel(remoteChannel, persist);
            return;
        }

        // 32 random printable ASCII characters
        SecureRandom random = new SecureRandom();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // nextInt(95) gives 0 to 94, so each character falls in 32 to 126.
            stringBuilder.append((char) (random.nextInt(95) + 32));
        }
        String clientToken = stringBuilder.toString();
        JSONObject params = new JSONObject();
        try {
            params.put("clientToken", clientToken);
        } catch (JSONException e) {
        }
        final String connectId = info._connectId;
        // The Dev.verify message goes out on a channel that has not been installed as _channel.
        remoteChannel.sendMessage("Dev.verify", null, params, new RemoteChannel.RemoteCommandCallback() {
        });


    }

    public static void setChannel(RemoteChannel remoteChannel, boolean persist) {
        boolean connected = true;
        _channel = remoteChannel;
        // Clearing the channel also forgets the saved server, so it is not restored on the next
        // start.
        if (_channel == null) {
            if (_sharedPref != null) {
                _sharedPref.edit().remove("server").apply();
            }
        } else {
            if (persist && _sharedPref != null) {
                _sharedPref.edit().putString("server", remoteChannel._server).apply();
            }
            if (logRegistered.compareAndSet(false, true)) {
                RVLLog.registerExternalLog(new RemoteLog());
            }
        }

        if (_channel == null) {
            connected = false;
        }
        // All notifications below run only when the state actually changes, so setting a second
        // channel while already connected notifies nobody.
        if (connected != Inspector._connected) {
            Inspector._connected = connected;
            if (Inspector._connected) {
                // compareAndSet lets only the first connection move queued agents into _commands;
                // it passes false because the loop below notifies every queued agent, which avoids
                // a duplicate notification.
                if (Inspector._agentRegistered.compareAndSet(false, true)) {
                    for (ConcurrentLinkedQueue<Inspector.AgentInfo> concurrentLinkedQueue : Inspector._agents.values()) {
                        Iterator<Inspector.AgentInfo> it = concurrentLinkedQueue.iterator();
                        while (it.hasNext()) {
                            Inspector.extractAgent(it.next(), false);
                        }

                    }
                }
                // Each new connection resends the full client info.
                Inspector.sendClientInfo();
            }

            InspectorNativeAgent.setConnectedNative(Inspector._connected);

            // Reaches only agents that were queued before the first connection.
            for (ConcurrentLinkedQueue<Inspector.AgentInfo> mQueue : Inspector._agents.values()) {
                Iterator<Inspector.AgentInfo> inner_it=mQueue.iterator();
                while (inner_it.hasNext()) {
                    inner_it.next().agent.connectionChanged(Inspector._connected);
                }
             }


            for (Inspector.IConnectionListener listener : Inspector._connectionListeners) {
                listener.connected(Inspector._connected);
            }
        }
    }

    public static void setSharedPref(SharedPreferences mSharedPreferences) {
        if (mSharedPreferences != null) {
            _sharedPref = mSharedPreferences;
            String string = _sharedPref.getString("server", null);
            if (string != null) {
                // The restored address is installed without persist, as it is already stored.
                _channel = new RemoteChannel(string, null);
                if (_channel != null) {
                    setChannel(_channel, false);
                }
            }
        }
    }
}
