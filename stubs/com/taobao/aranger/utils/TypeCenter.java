/* Stand-in for com.taobao.aranger.utils.TypeCenter (ARanger IPC, not served to this build): the class a parameter's type name stands for. */
package com.taobao.aranger.utils;

import com.taobao.aranger.core.wrapper.ParameterWrapper;

public class TypeCenter {
    private static final TypeCenter instance = new TypeCenter();

    public static TypeCenter getInstance() { return instance; }

    public Class<?> getClassType(ParameterWrapper wrapper) {
        try {
            return wrapper.getParameterName() == null ? null : Class.forName(wrapper.getParameterName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
