/* Stand-in for com.taobao.aranger.core.entity.Call (ARanger IPC, not served to this build): one call to a remote service and its parameters. */
package com.taobao.aranger.core.entity;

import com.taobao.aranger.core.wrapper.ParameterWrapper;
import com.taobao.aranger.core.wrapper.ServiceWrapper;

public class Call {
    public ServiceWrapper serviceWrapper = new ServiceWrapper();
    public ParameterWrapper[] parameterWrappers = new ParameterWrapper[0];

    public ServiceWrapper getServiceWrapper() { return serviceWrapper; }
    public ParameterWrapper[] getParameterWrappers() { return parameterWrappers; }
}
