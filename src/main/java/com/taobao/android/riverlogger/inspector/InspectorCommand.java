/*
 * Built by Inspector.extractAgent once for each command an agent declares.
 */
package com.taobao.android.riverlogger.inspector;

public class InspectorCommand {
    public InspectorCommand(InspectorCommandHandler inspectorCommandHandler, String method, String inspector) {
    }
}
