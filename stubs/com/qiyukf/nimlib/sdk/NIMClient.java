// Stand-in for the Qiyu customer-service SDK's NIMClient (the maker's SDK, never fetched): the SDK's services. No chat service runs here: each service takes its calls and does nothing; queries answer null, false or 0.
package com.qiyukf.nimlib.sdk;

import java.lang.reflect.Proxy;

public class NIMClient {
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : service.getName();
            }
            if (r == boolean.class) return false;
            if (r == int.class || r == long.class || r == short.class || r == byte.class || r == float.class || r == double.class || r == char.class) {
                return r == long.class ? (Object) 0L : r == float.class ? (Object) 0f : r == double.class ? (Object) 0d : r == char.class ? (Object) '\0' : r == short.class ? (Object) (short) 0 : r == byte.class ? (Object) (byte) 0 : (Object) 0;
            }
            return null;
        });
    }
}
