package com.quanoto.base.util.collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LinkedHashMap in access order that drops its least recently used entry once it holds more
 * than maxSize entries (the request, cookie and CDN caches of the net module).
 */
public class LruLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public LruLinkedHashMap(int maxSize) {
        this(maxSize, maxSize);
    }

    public LruLinkedHashMap(int initialCapacity, int maxSize) {
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
