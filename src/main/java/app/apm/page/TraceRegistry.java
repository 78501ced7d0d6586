/*
 * Holds one process-wide concurrent map, created once when the class loads.
 */
package app.apm.page;

import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class TraceRegistry {
    public static ConcurrentHashMap registry;

    static {
        TraceRegistry.registry = new ConcurrentHashMap();
    }
}
