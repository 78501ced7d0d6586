// Stand-in for Xiaomi push SDK's MiPushCommandMessage: the result of a command such as register.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command;
    private long resultCode;
    private List<String> commandArguments;

    public String getCommand() { return command; }
    public void setCommand(String v) { command = v; }
    public long getResultCode() { return resultCode; }
    public void setResultCode(long v) { resultCode = v; }
    public List<String> getCommandArguments() { return commandArguments; }
    public void setCommandArguments(List<String> v) { commandArguments = v; }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode + ", args=" + commandArguments + "}";
    }
}
