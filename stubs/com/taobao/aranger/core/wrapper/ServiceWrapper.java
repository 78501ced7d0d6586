/* Stand-in for com.taobao.aranger.core.wrapper.ServiceWrapper (ARanger IPC, not served to this build): the service's class name, the kind of call on it
 * (0 new instance, 1 get instance, 3 method call) and the time stamp that keys the instance it made. */
package com.taobao.aranger.core.wrapper;

public class ServiceWrapper {
    public int type;

    public int getType() { return type; }

    public String serviceName;

    public String getServiceName() { return serviceName; }

    public String timeStamp;

    public String getTimeStamp() { return timeStamp; }
}
