// A shrinker-made helper of the app, put in this package: a map of one entry.
package android.support.v4.media;

import java.util.HashMap;

public final class b_2 {
    public static HashMap c(Object key, Object value) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
