/* Stand-in for com.taobao.aranger.core.handler.invoc.CallbackInvocationHandler (ARanger IPC, not served to this build): calls a callback that lives
 * in another process. No ARanger service runs here, so calls reach nothing and return null. */
package com.taobao.aranger.core.handler.invoc;

import android.os.IBinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class CallbackInvocationHandler implements InvocationHandler {
    private final String timeStamp;

    public CallbackInvocationHandler(IBinder binder, String timeStamp, int hashCode) {
        this.timeStamp = timeStamp;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return "toString".equals(method.getName()) ? "callback " + timeStamp : null;
        }
        return null;
    }
}
