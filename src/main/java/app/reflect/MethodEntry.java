/*
 * Mutable pair of a name and a reflected Method, both set by the constructor.
 */
package app.reflect;

import java.lang.reflect.Method;

public final class MethodEntry {
    public String name;
    public Method method;

    public MethodEntry(String name, Method method) {
        this.name = name;
        this.method = method;
    }
}
