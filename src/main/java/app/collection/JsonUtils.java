package app.collection;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Emptiness checks for the maps and lists that parsed JSON and request parameters come in.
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
