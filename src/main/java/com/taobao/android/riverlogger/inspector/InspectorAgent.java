/*
 * Contract for agents: method-to-handler commands plus connection change notifications.
 */
package com.taobao.android.riverlogger.inspector;

import java.util.Map;

public interface InspectorAgent {
    Map<String, InspectorCommandHandler> getCommands();

    void connectionChanged(boolean connected);
}
