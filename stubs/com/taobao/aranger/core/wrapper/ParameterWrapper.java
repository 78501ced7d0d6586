/* Stand-in for com.taobao.aranger.core.wrapper.ParameterWrapper (ARanger IPC, not served to this build): one parameter of a remote call: its type
 * name, value, in/out flag, and for callbacks the time stamp and binder to call back through. */
package com.taobao.aranger.core.wrapper;

import android.os.IBinder;

public class ParameterWrapper {
    private String parameterName;
    private String timeStamp;
    private IBinder clientServiceBinder;
    private int flowFlag;
    private Object data;

    public static ParameterWrapper obtain() { return new ParameterWrapper(); }

    public ParameterWrapper setParameterName(String name) { parameterName = name; return this; }
    public ParameterWrapper setTimeStamp(String stamp) { timeStamp = stamp; return this; }
    public ParameterWrapper setClientServiceBinder(IBinder binder) { clientServiceBinder = binder; return this; }
    public ParameterWrapper setFlowFlag(int flag) { flowFlag = flag; return this; }
    public ParameterWrapper setData(Object value) { data = value; return this; }

    public String getParameterName() { return parameterName; }
    public String getTimeStamp() { return timeStamp; }
    public IBinder getClientServiceBinder() { return clientServiceBinder; }
    public int getFlowFlag() { return flowFlag; }
    public Object getData() { return data; }
}
