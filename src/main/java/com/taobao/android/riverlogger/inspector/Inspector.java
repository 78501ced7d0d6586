/*
 * Holds process-wide inspector state that Remote shares: client info, agents queued by inspector
 * name, handlers indexed by method name, the connection flag and the listeners. Agents registered
 * before the first connection wait in _agents. Remote.setChannel then sets _agentRegistered and
 * moves their commands into _commands, and agents registered after that are indexed at once.
 * Changes to client info are pushed to the current channel.
 */
package com.taobao.android.riverlogger.inspector;

import androidx.annotation.NonNull;

import com.taobao.android.riverlogger.remote.Remote;
import com.taobao.android.riverlogger.remote.RemoteChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class Inspector {
    /**
     * Client info sent as Dev.clientInfo, seeded with os set to Android.
     */
    public static final ConcurrentHashMap<String, String> _info;
    /**
     * Agents waiting for the first connection, grouped by inspector name; filled only while
     * _agentRegistered is false.
     */
    public static final ConcurrentHashMap<String, ConcurrentLinkedQueue<AgentInfo>> _agents;
    public static final AtomicBoolean _agentRegistered;
    /**
     * Current connection state, written only by Remote.setChannel.
     */
    public static boolean _connected;
    public static final ConcurrentLinkedQueue<IConnectionListener> _connectionListeners;
    /**
     * Every handler for a method name, one entry per agent that declared it.
     */
    public static final ConcurrentHashMap<String, ConcurrentLinkedQueue<InspectorCommand>> _commands;

    static {
        _info = new ConcurrentHashMap<>();
        _agents = new ConcurrentHashMap<>();
        _agentRegistered = new AtomicBoolean(false);
        _connected = false;
        _connectionListeners = new ConcurrentLinkedQueue<>();
        _commands = new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        _info.put("os", "Android");
    }


    public static void extractAgent(AgentInfo agentInfo, boolean notifyConnected) {
        for (Map.Entry<String, InspectorCommandHandler> entry : agentInfo.agent.getCommands().entrySet()) {
            // putIfAbsent returns the existing queue, or null when it has just inserted one, in
            // which case the inserted queue is fetched so concurrent callers share a single queue.
            ConcurrentLinkedQueue<InspectorCommand> putIfAbsent = _commands.putIfAbsent(entry.getKey(), new ConcurrentLinkedQueue());
            if (putIfAbsent == null) {
                putIfAbsent = _commands.get(entry.getKey());
            }
            putIfAbsent.add(new InspectorCommand(entry.getValue(), entry.getKey(), agentInfo.inspector));
        }
        // Tells a late agent it joined while connected; setChannel passes false because it
        // notifies every queued agent itself right afterwards.
        if (notifyConnected && _connected) {
            agentInfo.agent.connectionChanged(true);
        }
    }

    public static void registerAgent(@NonNull InspectorAgent inspectorAgent, @NonNull String inspector) {
        if (!(inspectorAgent == null || inspector == null)) {
            AgentInfo agentInfo = new AgentInfo(inspectorAgent, inspector);
            // After the first connection agents skip the queue, so later connectionChanged
            // broadcasts from setChannel do not reach them.
            if (_agentRegistered.get()) {
                extractAgent(agentInfo, true);
                return;
            }
            ConcurrentLinkedQueue<AgentInfo> putIfAbsent = _agents.putIfAbsent(inspector, new ConcurrentLinkedQueue());
            if (putIfAbsent == null) {
                putIfAbsent = _agents.get(inspector);
            }
            putIfAbsent.add(agentInfo);
        }
    }


    public static void registerInfo(@NonNull String key, @NonNull String value) {
        // Null or empty keys and values are dropped and nothing is sent.
        if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
            _info.put(key, value);
            sendClientInfo();
        }
    }

    public static void sendClientInfo() {
        RemoteChannel remoteChannel = Remote._channel;
        if (remoteChannel != null) {
            JSONObject clientInfo = new JSONObject();
            for (Map.Entry<String, String> entry : _info.entrySet()) {
                try {
                    clientInfo.put(entry.getKey(), entry.getValue());
                } catch (JSONException unused) {
                }
            }
            // No callback is passed, so RemoteChannel gives the message no id.
            remoteChannel.sendMessage("Dev.clientInfo", null, clientInfo, null);
        }
    }

    public static class AgentInfo {
        public InspectorAgent agent;

        public String inspector;

        public AgentInfo(InspectorAgent agent, String inspector) {
            this.agent = agent;
            this.inspector = inspector;
        }
    }
    public interface IConnectionListener {
        void connected(boolean connected);
    }
}
