/* Stand-in for com.taobao.aranger.core.wrapper.ParameterWrapper (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.core.wrapper;

public class ParameterWrapper {
    public Object getTimeStamp() { return null; }
    public Object getClientServiceBinder() { return null; }
    public boolean getFlowFlag() { return false; }
    public boolean getData() { return false; }
    public static Object obtain() { return null; }
}
