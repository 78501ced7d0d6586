/*
 * Exposes one boolean renderer debug flag, read once when the class loads through the reflected
 * property getter held by PropertyReflection, and false unless that read succeeds.
 */
package support;

import java.lang.reflect.Method;

public final class RendererDebugFlags {
    public static final boolean rendererDebugLog;

    // Reads the flag through the reflected system property getter; stays false when that is unavailable.
    static {
        Class propertiesClass = props.PropertyReflection.propertiesClass;
        boolean enabled = false;
        if (propertiesClass != null) {
            Method method = props.PropertyReflection.getBooleanMethod;
            if (method != null) {
                try {
                    Object invoke = method.invoke(null, "debug.uc.renderer_debug_log", Boolean.FALSE);
                    // A null or non-Boolean result throws here and is caught, leaving the flag
                    // false.
                    enabled = (Boolean) invoke;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        rendererDebugLog = enabled;
    }
}
