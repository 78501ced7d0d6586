/*
 * Static string-keyed table of ListenerRegistry objects shared by all callers; registerListener
 * adds the entry for a key or replaces the existing one.
 */
package app.events3;

import java.util.HashMap;

public final class ListenerLookup
{
    public static HashMap listeners = new HashMap();

    // Unknown keys resolve to the shared no-op dispatcher instead of null.
    public static ListenerRegistry lookup(final String key) {
        ListenerRegistry l = (ListenerRegistry) listeners.get(key);
        if (l == null) {
            l = NoOpDispatcher.INSTANCE;
            return l;
        }
        return l;
    }
  
    public static void registerListener(final String key, final ListenerRegistry listener) {
        listeners.put(key, listener);
    }

    /**
     * True for null and for the no-op dispatcher that lookup returns when a key has no entry or a
     * null entry.
     */
    public static boolean isEmptyListener(final ListenerRegistry listener) {
        return listener == null || listener == NoOpDispatcher.INSTANCE;
    }
}
