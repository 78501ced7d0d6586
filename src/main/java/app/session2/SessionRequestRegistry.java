/*
 * Two lookups keyed by string: requestMap holds SessionConfig values and indexMap holds Integer
 * indexes.
 */
package app.session2;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionRequestRegistry {
    public ConcurrentHashMap requestMap = new ConcurrentHashMap();
    public HashMap indexMap = new HashMap();

    /**
     * The HashMap is read under its own monitor; an absent key yields -1.
     */
    public final int getIndex(String key) {
        Integer index;
        synchronized (this.indexMap) {
            index = (Integer) this.indexMap.get(key);
        }
        return index == null ? -1 : index.intValue();
    }

    /**
     * Values are cast to SessionConfig, so only SessionConfig objects may be stored here; an
     * unknown key returns null.
     */
    public final SessionConfig getConfig(String key) {
        return (SessionConfig) this.requestMap.get(key);
    }
}
