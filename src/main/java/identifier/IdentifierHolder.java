package identifier;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The system id provider of MIUI (com.android.id.impl.IdProviderImpl), looked up once by reflection;
 * all three stay null on other systems.
 */
public final class IdentifierHolder {
    public static Class<?> idProviderClass;
    public static Object idProvider;
    public static Method getIdMethod;

    static {
        try {
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            idProvider = idProviderClass.newInstance();
            getIdMethod = idProviderClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            // not a MIUI system
        }
    }
}
