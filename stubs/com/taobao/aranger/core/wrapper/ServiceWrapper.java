/* Stand-in for com.taobao.aranger.core.wrapper.ServiceWrapper (ARanger IPC, not served to this build): the kind of call on a remote service
 * (0 new instance, 1 get instance, 3 method call). */
package com.taobao.aranger.core.wrapper;

public class ServiceWrapper {
    public int type;

    public int getType() { return type; }
}
