/*
 * Iterator over keys that yields nothing: hasNext is false from the start and next returns null,
 * whatever array is passed in.
 */
package com.taobao.android.protodb;

import java.util.Iterator;

public class KeyIterator implements Iterator<Key> {
    public KeyIterator(String[] _keys) {

    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Key next() {
        return null;
    }
}
