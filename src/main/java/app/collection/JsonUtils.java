package app.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Emptiness checks and lookups for the maps and lists that parsed JSON and request parameters come in.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <V> boolean isEmpty(Collection<V> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    /**
     * The value under key when map is a parsed JSON object (a Map), else null.
     */
    public static Object get(Object map, String key) {
        return map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
    }

    /**
     * Drops the entries whose key or value is null, so the map can go into headers or a query.
     */
    public static void filterEntries(Map<?, ?> map) {
        if (isEmpty(map)) {
            return;
        }
        Iterator<? extends Map.Entry<?, ?>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = iterator.next();
            if (entry.getKey() == null || entry.getValue() == null) {
                iterator.remove();
            }
        }
    }
}
