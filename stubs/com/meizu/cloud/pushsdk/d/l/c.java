// Stand-in for Meizu push SDK's reflection helper d.l.c (shrunk name): a static method looked up by name and
// parameter types; a(...) calls it and reports whether that worked.
package com.meizu.cloud.pushsdk.d.l;

import java.lang.reflect.Method;

public class c<T> {
    private final a_2 owner;
    private final String name;
    private final Class<?>[] types;

    public c(a_2 owner, String name, Class<?>... types) {
        this.owner = owner;
        this.name = name;
        this.types = types;
    }

    @SuppressWarnings("unchecked")
    public d<T> a(Object... args) {
        d<T> result = new d<>();
        if (owner.cls == null) return result;
        try {
            Method m = owner.cls.getDeclaredMethod(name, types);
            m.setAccessible(true);
            result.b = (T) m.invoke(null, args);
            result.a = true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            result.a = false;
        }
        return result;
    }
}
