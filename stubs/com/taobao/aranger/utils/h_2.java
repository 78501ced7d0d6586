/* Stand-in for com.taobao.aranger.utils.h_2 (ARanger IPC SDK, not served to this build; machine-renamed): the type resolver of remote calls.
 * It finds the classes that a call's service and parameters name, in this process. */
package com.taobao.aranger.utils;

import com.taobao.aranger.core.wrapper.ParameterWrapper;
import com.taobao.aranger.core.wrapper.ServiceWrapper;
import com.taobao.aranger.exception.IPCException;

public class h_2 {
    private static final h_2 instance = new h_2();

    public static h_2 d() { return instance; }

    /** The class of the call's service. */
    public Class<?> a(ServiceWrapper service) throws IPCException {
        return b(service.getServiceName());
    }

    /** The class of the given name; fails with an IPCException when it is not here. */
    public Class<?> b(String className) throws IPCException {
        if (className == null) {
            throw new IPCException(2, "No class name.");
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IPCException(2, e);
        }
    }

    /** The classes of the call's parameters. */
    public Class<?>[] c(ParameterWrapper[] parameters) throws IPCException {
        Class<?>[] types = new Class<?>[parameters == null ? 0 : parameters.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = parameters[i] == null ? null : TypeCenter.getInstance().getClassType(parameters[i]);
        }
        return types;
    }
}
