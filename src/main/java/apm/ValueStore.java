/*
 * Holds config values by string key, shared through InstanceHolder; the getters return a fixed
 * default when a key is absent.
 */
package apm;

import java.util.concurrent.ConcurrentHashMap;

import apmapi.ConfigReader;

public final class ValueStore implements ConfigReader {
    public final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap();

    // A key keeps the value type it was first stored with.
    public void put(String key, Object value) {
        // A null value is ignored, so put cannot clear a key.
        if (null != value) {
            // putIfAbsent stores a new key atomically, and for an existing key the exact classes
            // are compared. So after putInt("a",1), putInt("a",2) replaces the value, but
            // putLong("a",3L) throws and leaves 2 in place.
            Object old = values.putIfAbsent(key, value);
            if (old != null && old.getClass() != value.getClass()) {
                throw new IllegalArgumentException(String.format("new value type:%s != old value type:%s", value.getClass(), old.getClass()));
            }
            if (old != null) {
                values.put(key, value);
            }
        }
    }

    @Override
    public final boolean getBoolean(String key) {
        Boolean value = get(key);
        return (value != null) ? value.booleanValue() : false;
    }

    @Override
    public final int getInt(String key) {
        Integer value = get(key);
        return value != null ? value.intValue() : -1;
    }

    @Override
    public final long getLong(String key) {
        Long value = get(key);
        return value != null ? value.longValue() : 0;
    }

    @Override
    public final String getLaunchType() {
        String launchType = get("launchType");
        return launchType != null ? launchType : "COLD";
    }

    /**
     * The cast is unchecked, so a stored value of another type fails only at the caller's
     * assignment, as when getInt reads a key holding a Long.
     */
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public void putBoolean(String key, boolean value) {
        put(key, Boolean.valueOf(value));
    }

    public void putInt(String key, int value) {
        put(key, Integer.valueOf(value));
    }

    public void putLong(String key, long value) {
        put(key, Long.valueOf(value));
    }

    public static final class InstanceHolder {
        public static final ValueStore instance = new ValueStore();
    }

}
