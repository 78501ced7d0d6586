/*
 * Handler type mapped from method names in InspectorAgent.getCommands.
 */
package com.taobao.android.riverlogger.inspector;

public interface InspectorCommandHandler {
}
