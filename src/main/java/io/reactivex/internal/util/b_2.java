/*
 * Hash set with open addressing and linear probing over a table masked by a. Inserts reject equal
 * elements and double the table once the count reaches three quarters of its length. c removes the
 * entry at a slot and shifts later entries in the probe chain back, so lookups never stop at a
 * false gap.
 */
package io.reactivex.internal.util;

import app.share.AppContextHolder;

public final class b_2<T> {
    // index mask (table length - 1)
    public int a;
    // slot table
    public T[] d;
    // number of stored elements
    public int b;
    // element count at which the table grows
    public int c;
    public b_2() {
        // The mask capacity - 1 reaches every slot only if capacity is a power of two.
        int capacity = AppContextHolder.roundToPowerOfTwo(16);
        a = capacity - 1;
        c = (int) (capacity * 0.75f);
        d = (T[]) new Object[capacity];
    }

    /**
     * Returns false when an equal element is already in the probe chain, true after storing it; a
     * null value throws on hashCode.
     */
    public boolean a(T value) {
        T[] keys = d;
        int m = a;
        int pos = b(value.hashCode()) & m;
        T curr = keys[pos];
        if (curr != null) {
            if (curr.equals(value)) {
                return false;
            }
            for (;;) {
                pos = (pos + 1) & m;
                curr = keys[pos];
                if (curr == null) {
                    break;
                }
                if (curr.equals(value)) {
                    return false;
                }
            }
        }

        keys[pos] = value;
        int s = b + 1;
        b = s;

        // With 16 slots the threshold is 12: the 12th insert doubles the table to 32 and sets the
        // threshold to 24.
        if (s >= c) {
            T[] oldA = d;
            int oldCap = oldA.length;
            int newCap = oldCap << 1;
            m = newCap - 1;
            T[] newKeys = (T[]) new Object[newCap];

            // Rehashes exactly s elements, scanning the old table from the end and skipping empty
            // slots.
            for (int j = s; j-- != 0; ) {
                int p;
                while (oldA[--oldCap] == null) ;
                p = b(oldA[oldCap].hashCode()) & m;
                if (newKeys[p] != null) {
                    while (newKeys[p = (p + 1) & m] != null) ;
                }
                newKeys[p] = oldA[oldCap];
            }

            a = m;
            c = (int) (newCap * 0.75f);
            d = newKeys;
        }

        return true;
    }

    /**
     * Folding the high 16 bits into the low ones after the multiply lets small masks use the mixed
     * high bits.
     */
    public static int b(int x) {
        int h = x * -1640531527;
        h ^= h >>> 16;
        return h;
    }

    // clears a slot and moves following entries of the probe chain back
    public void c(int pos, Object[] array, int mask) {
        b--;

        int last, slot;
        last = pos;
        pos = ((last) + 1) & mask;
        do {
            Object curr = array[pos];
            if (curr == null) {
                break;
            }
            slot = b(curr.hashCode()) & mask;
            // Moves the entry into the gap unless its home slot lies cyclically in (last, pos].
            // With mask 15, last 14 and pos 1, home 14 moves but home 15 stays.
            if (last <= pos ? last >= slot || slot > pos : last >= slot
                    && slot > pos) {
                array[last] = curr;
                last = pos;
            }
            pos = (pos + 1) & mask;
        } while (true);
        // The final gap left after shifting is cleared.
        array[last] = null;
    }
}
