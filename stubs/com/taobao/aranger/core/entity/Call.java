/* Stand-in for com.taobao.aranger.core.entity.Call (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.core.entity;

public class Call {
    public Object getServiceWrapper() { return null; }
    public Object getParameterWrappers() { return null; }
}
