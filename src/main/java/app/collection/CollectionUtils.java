package app.collection;

import java.util.Collection;

public final class CollectionUtils {

    /**
     * Returns {@code true} if the given {@link Collection} is null or empty.
     * @param collection The collection to check if its null or empty.
     * @param <V> The type of the collection.
     * @return {@code true} if the given collection is null or empty.
     */
    public static <V> boolean isEmpty(Collection<V> collection) {
        // Null is treated like an empty collection, so callers need no separate null check.
        return collection == null || collection.size() == 0;
    }

}
