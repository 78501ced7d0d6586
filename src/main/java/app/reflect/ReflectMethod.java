package app.reflect;

import java.lang.reflect.Method;

/**
 * A static method of a ReflectClass; method stays null when the class or the method is not there.
 */
public final class ReflectMethod {
    public Method method;

    public ReflectMethod(ReflectClass owner, String name, Class<?>... parameterTypes) {
        if (owner == null || owner.clazz == null) {
            return;
        }
        try {
            Method m = owner.clazz.getDeclaredMethod(name, parameterTypes);
            m.setAccessible(true);
            this.method = m;
        } catch (Throwable e) {
            this.method = null;
        }
    }

    /**
     * Calls the static method. isConfigured is false when there is no method or the call throws;
     * config holds the returned value.
     */
    public Result invoke(Object... args) {
        if (method == null) {
            return new Result(false, null);
        }
        try {
            return new Result(true, method.invoke(null, args));
        } catch (Throwable e) {
            return new Result(false, null);
        }
    }

    public static final class Result {
        public final boolean isConfigured;
        public final Object config;

        public Result(boolean isConfigured, Object config) {
            this.isConfigured = isConfigured;
            this.config = config;
        }
    }
}
