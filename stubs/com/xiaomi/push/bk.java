// Stand-in for the Xiaomi push SDK's reflection helper (shrunk name bk; the SDK is not served): a calls a static method by
// class and method name, answering null when it can't.
package com.xiaomi.push;

import java.lang.reflect.Method;

public class bk {
    public static Object a(String className, String methodName, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            for (Method m : cls.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == (args == null ? 0 : args.length)) {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
