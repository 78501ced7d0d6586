/* Stand-in for com.taobao.aranger.utils.TypeCenter (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.utils;
import com.taobao.aranger.core.wrapper.ParameterWrapper;

public class TypeCenter {
    public static TypeCenter getInstance() { return null; }
    public Class<?> getClassType(ParameterWrapper a0) { return null; }
}
