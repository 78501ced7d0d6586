package io.reactivex.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.junit.Test;

/** Rx internal collections: the open-addressing set keeps each value once, grows at 3/4 load, and a removal keeps later probes reachable. */
public class OpenHashSetTest {

    /** Finds a value the way the set probes: from its home slot up to the first empty slot. */
    private static int find(b_2<Object> set, Object value) {
        for (int pos = b_2.b(value.hashCode()) & set.a; set.d[pos] != null; pos = (pos + 1) & set.a) {
            if (set.d[pos].equals(value)) {
                return pos;
            }
        }
        return -1;
    }

    @Test
    public void growsKeepsValuesAndRemovesWithoutBreakingProbes() {
        b_2<Object> set = new b_2<>();
        for (int i = 0; i < 12; i++) {
            assertTrue(set.a(i));
        }
        assertFalse("a value is kept once", set.a(5));
        assertEquals(32, set.d.length);
        assertEquals(12, set.b);
        Set<Object> stored = new HashSet<>(Arrays.asList(set.d));
        stored.remove(null);
        assertEquals(12, stored.size());

        // Values that share a home slot: the second one sits further along the probe chain.
        b_2<Object> chain = new b_2<>();
        Object first = new Key(7, "first");
        Object second = new Key(7, "second");
        chain.a(first);
        chain.a(second);
        chain.c(find(chain, first), chain.d, chain.a);
        assertEquals(1, chain.b);
        assertTrue("the later value is still found from its home slot", find(chain, second) >= 0);
        assertEquals(-1, find(chain, first));
    }

    private static final class Key {
        final int hash;
        final String name;

        Key(int hash, String name) {
            this.hash = hash;
            this.name = name;
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).hash == hash && Objects.equals(((Key) o).name, name);
        }
    }
}
