package com.taobao.android.protodb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The ProtoDB key iterator of this build yields nothing, whatever keys it is given. */
public class KeyIteratorTest {
    @Test
    public void yieldsNoKeys() {
        KeyIterator iterator = new KeyIterator(new String[] {"a", "b"});
        assertFalse(iterator.hasNext());
        assertNull(iterator.next());
    }
}
