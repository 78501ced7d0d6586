/* Stand-in for com.taobao.aranger.core.handler.invoc.CallbackInvocationHandler (ARanger IPC SDK, not served to this build): only what this tree calls. */
package com.taobao.aranger.core.handler.invoc;

public class CallbackInvocationHandler {
    public CallbackInvocationHandler(Object a0, String a1, int a2) { }
}
