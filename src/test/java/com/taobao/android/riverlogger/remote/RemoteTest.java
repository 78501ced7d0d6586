/*
 * Saves a server address in shared preferences and hands the preferences to Remote. It checks that
 * the channel picks the address up and that the registered agent's commands are indexed. It then
 * checks that connecting and later clearing the channel notify the agent and listeners and drop
 * the saved address.
 */
package com.taobao.android.riverlogger.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.taobao.android.riverlogger.inspector.Inspector;
import com.taobao.android.riverlogger.inspector.InspectorAgent;
import com.taobao.android.riverlogger.inspector.InspectorCommandHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RiverLogger remote DevTools: a saved server reconnects at start; agents and listeners hear each change once; closing forgets it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    /**
     * Remote and Inspector keep their state in static fields, so each field is reset here;
     * otherwise the next test would start connected or with this test's agent and commands.
     */
    @After
    public void tearDown() {
        Remote._channel = null;
        Remote._sharedPref = null;
        Inspector._connected = false;
        Inspector._agentRegistered.set(false);
        Inspector._agents.clear();
        Inspector._commands.clear();
        Inspector._connectionListeners.clear();
    }

    @Test
    public void savedServerReconnectsUntilClosed() {
        List<Boolean> agentStates = new ArrayList<>();
        List<Boolean> listenerStates = new ArrayList<>();
        Inspector.registerAgent(new InspectorAgent() {
            @Override
            public Map<String, InspectorCommandHandler> getCommands() {
                return Collections.singletonMap("Console.enable", new InspectorCommandHandler() { });
            }

            @Override
            public void connectionChanged(boolean connected) {
                agentStates.add(connected);
            }
        }, "Console");
        Inspector._connectionListeners.add(listenerStates::add);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rvl_remote", 0);
        // commit writes synchronously, so the address is stored before setSharedPref reads it.
        prefs.edit().putString("server", "ws://127.0.0.1:9/devtools").commit();

        Remote.setSharedPref(prefs);
        assertEquals("ws://127.0.0.1:9/devtools", Remote._channel._server);
        assertTrue(Inspector._commands.containsKey("Console.enable"));
        // Passing the channel that is already set is expected to report a connection exactly once,
        // both to the agent and to the listener.
        Remote.setChannel(Remote._channel, false);
        assertEquals(Collections.singletonList(true), agentStates);
        assertEquals(Collections.singletonList(true), listenerStates);

        // A null channel disconnects, removes the saved server and notifies listeners with false.
        Remote.setChannel(null, false);
        assertNull(prefs.getString("server", null));
        assertFalse(Inspector._connected);
        assertEquals(List.of(true, false), listenerStates);
    }
}
