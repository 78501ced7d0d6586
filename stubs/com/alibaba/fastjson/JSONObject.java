/* Stand-in for com.alibaba.fastjson.JSONObject (fastjson, the maker's package, not fetched): a JSON object as an ordered Map<String, Object>. */
package com.alibaba.fastjson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keys keep insertion order whichever constructor is used, because each fills a LinkedHashMap,
 * while fastjson's JSONObject uses an unordered HashMap unless it is built with ordered set to
 * true.
 */
public class JSONObject extends JSON implements Map<String, Object>, Cloneable, java.io.Serializable {
    private final Map<String, Object> map;

    public JSONObject() { map = new LinkedHashMap<>(); }

    public JSONObject(int initialCapacity) { map = new LinkedHashMap<>(initialCapacity); }

    /**
     * The ordered flag is ignored, so a false value still gives an insertion-ordered map.
     */
    public JSONObject(boolean ordered) { this(); }

    /**
     * A null map yields an empty object here, whereas fastjson's JSONObject throws
     * IllegalArgumentException when given a null map.
     */
    public JSONObject(Map<String, Object> map) { this.map = map == null ? new LinkedHashMap<>() : map; }

    public static JSONObject parseObject(String text) { return JSON.parseObject(text); }

    public static <T> T parseObject(String text, Class<T> clazz) { return JSON.parseObject(text, clazz); }

    public Map<String, Object> getInnerMap() { return map; }

    @Override public int size() { return map.size(); }
    @Override public boolean isEmpty() { return map.isEmpty(); }
    @Override public boolean containsKey(Object key) { return map.containsKey(key); }
    @Override public boolean containsValue(Object value) { return map.containsValue(value); }
    @Override public Object get(Object key) { return map.get(key); }
    @Override public Object put(String key, Object value) { return map.put(key, value); }
    @Override public void putAll(Map<? extends String, ?> m) { map.putAll(m); }
    @Override public Object remove(Object key) { return map.remove(key); }
    @Override public void clear() { map.clear(); }
    @Override public Set<String> keySet() { return map.keySet(); }
    @Override public Collection<Object> values() { return map.values(); }
    @Override public Set<Map.Entry<String, Object>> entrySet() { return map.entrySet(); }
    @Override public boolean equals(Object o) { return map.equals(o instanceof JSONObject ? ((JSONObject) o).map : o); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public JSONObject clone() { return new JSONObject(new LinkedHashMap<>(map)); }

    public JSONObject fluentPut(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public JSONObject getJSONObject(String key) { return toObject(map.get(key)); }

    public JSONArray getJSONArray(String key) { return JSONArray.toArray(map.get(key)); }

    public <T> T getObject(String key, Class<T> clazz) { return getObject(key, (Type) clazz); }

    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Type type) {
        Object v = map.get(key);
        if (v == null || (type instanceof Class && ((Class<?>) type).isInstance(v))) return (T) v;
        if (v instanceof String && !(type == String.class)) return JSON.parseObject((String) v, type);
        return convert(v, type);
    }

    public String getString(String key) {
        Object v = map.get(key);
        return v == null ? null : v.toString();
    }

    public Integer getInteger(String key) { Number n = number(map.get(key)); return n == null ? null : n.intValue(); }
    public int getIntValue(String key) { Number n = number(map.get(key)); return n == null ? 0 : n.intValue(); }
    public Long getLong(String key) { Number n = number(map.get(key)); return n == null ? null : n.longValue(); }
    public long getLongValue(String key) { Number n = number(map.get(key)); return n == null ? 0 : n.longValue(); }
    public Double getDouble(String key) { Number n = number(map.get(key)); return n == null ? null : n.doubleValue(); }
    public double getDoubleValue(String key) { Number n = number(map.get(key)); return n == null ? 0 : n.doubleValue(); }
    public float getFloatValue(String key) { Number n = number(map.get(key)); return n == null ? 0 : n.floatValue(); }
    public BigDecimal getBigDecimal(String key) { Number n = number(map.get(key)); return n == null ? null : new BigDecimal(n.toString()); }
    public Boolean getBoolean(String key) { return bool(map.get(key)); }
    public boolean getBooleanValue(String key) { Boolean b = bool(map.get(key)); return b != null && b; }

    static JSONObject toObject(Object v) {
        if (v == null || v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof String) return JSON.parseObject((String) v);
        if (v instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.put(String.valueOf(e.getKey()), e.getValue());
            return o;
        }
        return (JSONObject) toJSON(v);
    }

    static Number number(Object v) {
        if (v == null || v instanceof Number) return (Number) v;
        String s = v.toString().trim();
        if (s.isEmpty() || s.equals("null")) return null;
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to number, value : " + v);
        }
    }

    static Boolean bool(Object v) {
        if (v == null || v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() == 1;
        String s = v.toString();
        if (s.isEmpty() || s.equals("null")) return null;
        if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
        if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
        throw new JSONException("can not cast to boolean, value : " + v);
    }
}
