/*
 * Stores string pairs in two public maps, plus an enabled flag that starts false. putSecondary
 * ignores a pair with a null key or a null value, while putPrimary ignores only a null value, so a
 * null key can reach primaryMap.
 */
package app.json;

import java.util.HashMap;

public final class ParamStore {

    public HashMap<String, String> primaryMap = new HashMap<>();
    public HashMap<String, String> secondaryMap = new HashMap<>();
    public boolean enabled = false;

    public final void putSecondary(String key, String value) {
        if (key != null && value != null) {
            secondaryMap.put(key, value);
        }
    }

    public final void putPrimary(String key, String value) {
        if (value != null) {
            primaryMap.put(key, value);
        }
    }

    public final String getPrimary(String key) {
        return primaryMap.get(key);
    }

}
