/* Stand-in for com.alibaba.fastjson.JSONArray (fastjson, the maker's package, not fetched): a JSON array as a List<Object>. */
package com.alibaba.fastjson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class JSONArray extends JSON implements List<Object>, Cloneable, java.io.Serializable {
    private final List<Object> list;

    public JSONArray() { list = new ArrayList<>(); }

    public JSONArray(int initialCapacity) { list = new ArrayList<>(initialCapacity); }

    /**
     * A null list yields an empty one here, whereas fastjson's JSONArray throws
     * IllegalArgumentException when given a null list.
     */
    public JSONArray(List<Object> list) { this.list = list == null ? new ArrayList<>() : list; }

    static JSONArray toArray(Object v) {
        if (v == null || v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String) return JSON.parseArray((String) v);
        if (v instanceof Collection) return new JSONArray(new ArrayList<Object>((Collection<?>) v));
        return (JSONArray) toJSON(v);
    }

    public <T> List<T> toJavaList(Class<T> clazz) {
        List<T> out = new ArrayList<>(list.size());
        for (Object o : list) out.add(o == null || clazz.isInstance(o) ? clazz.cast(o) : JSON.<T>convert(o, clazz));
        return out;
    }

    public <T> T getObject(int index, Class<T> clazz) {
        Object o = list.get(index);
        return o == null || clazz.isInstance(o) ? clazz.cast(o) : JSON.<T>convert(o, clazz);
    }

    public JSONObject getJSONObject(int index) { return JSONObject.toObject(list.get(index)); }
    public JSONArray getJSONArray(int index) { return toArray(list.get(index)); }

    public String getString(int index) {
        Object v = list.get(index);
        return v == null ? null : v.toString();
    }

    public Integer getInteger(int index) { Number n = JSONObject.number(list.get(index)); return n == null ? null : n.intValue(); }
    public int getIntValue(int index) { Number n = JSONObject.number(list.get(index)); return n == null ? 0 : n.intValue(); }
    public Long getLong(int index) { Number n = JSONObject.number(list.get(index)); return n == null ? null : n.longValue(); }
    public long getLongValue(int index) { Number n = JSONObject.number(list.get(index)); return n == null ? 0 : n.longValue(); }
    public double getDoubleValue(int index) { Number n = JSONObject.number(list.get(index)); return n == null ? 0 : n.doubleValue(); }
    public boolean getBooleanValue(int index) { Boolean b = JSONObject.bool(list.get(index)); return b != null && b; }

    public JSONArray fluentAdd(Object e) {
        list.add(e);
        return this;
    }

    @Override public int size() { return list.size(); }
    @Override public boolean isEmpty() { return list.isEmpty(); }
    @Override public boolean contains(Object o) { return list.contains(o); }
    @Override public Iterator<Object> iterator() { return list.iterator(); }
    @Override public Object[] toArray() { return list.toArray(); }
    @Override public <T> T[] toArray(T[] a) { return list.toArray(a); }
    @Override public boolean add(Object e) { return list.add(e); }
    @Override public boolean remove(Object o) { return list.remove(o); }
    @Override public boolean containsAll(Collection<?> c) { return list.containsAll(c); }
    @Override public boolean addAll(Collection<?> c) { return list.addAll(c); }
    @Override public boolean addAll(int index, Collection<?> c) { return list.addAll(index, c); }
    @Override public boolean removeAll(Collection<?> c) { return list.removeAll(c); }
    @Override public boolean retainAll(Collection<?> c) { return list.retainAll(c); }
    @Override public void clear() { list.clear(); }
    @Override public Object get(int index) { return list.get(index); }
    @Override public Object set(int index, Object element) { return list.set(index, element); }
    @Override public void add(int index, Object element) { list.add(index, element); }
    @Override public Object remove(int index) { return list.remove(index); }
    @Override public int indexOf(Object o) { return list.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return list.lastIndexOf(o); }
    @Override public ListIterator<Object> listIterator() { return list.listIterator(); }
    @Override public ListIterator<Object> listIterator(int index) { return list.listIterator(index); }
    @Override public List<Object> subList(int fromIndex, int toIndex) { return list.subList(fromIndex, toIndex); }
    @Override public boolean equals(Object o) { return list.equals(o instanceof JSONArray ? ((JSONArray) o).list : o); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public JSONArray clone() { return new JSONArray(new ArrayList<>(list)); }
}
