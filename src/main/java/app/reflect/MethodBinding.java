/*
 * Mutable holder pairing a method name, set once here, with Method and target-class slots.
 */
package app.reflect;

import java.lang.reflect.Method;

public final class MethodBinding {
    public Method method;
    public Class<?> targetClass;
    public String methodName;

    public MethodBinding(String methodName) {
        this.methodName = methodName;
    }
}
