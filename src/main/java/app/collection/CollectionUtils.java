package app.collection;

import com.meizu.cloud.pushsdk.e.b.e_2;
import com.meizu.cloud.pushsdk.e.d.l_2;

import java.io.IOException;
import java.util.Collection;

import app.request.RequestParams;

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

    /** Closes the answer's body, unless the caller asked for the raw answer (it reads the body itself). */
    public static void closeResponse(l_2 response, RequestParams request) {
        if (response == null || response.e == null || request.responseType == e_2.OK_HTTP_RESPONSE) {
            return;
        }
        try {
            response.e.close();
        } catch (IOException e) {
            // nothing more to release
        }
    }
}
