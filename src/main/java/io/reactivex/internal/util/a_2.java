package io.reactivex.internal.util;

import io.reactivex.functions.Predicate;

/**
 * Append-only list stored in linked chunks of four values plus a link. A null slot ends the scan,
 * so stored values should be non-null.
 */
public final class a_2<T> {

    // first chunk; slot 4 of every chunk links to the next chunk
    public final Object[] a = new Object[5];

    // chunk currently being filled
    public Object[] b;

    // next free slot in the current chunk
    public int c;

    public a_2() {
        b = a;
    }

    public void a(T value) {
        int t = c;
        // A full chunk gets a new chunk linked through its slot 4, and filling restarts at index
        // 0.
        if (t == 4) {
            Object[] next = new Object[5];
            b[4] = next;
            b = next;
            t = 0;
        }
        b[t] = value;
        c = t + 1;
    }

    public void b(a_3<? super T> predicate) {
        for (Object[] chunk = a; chunk != null; chunk = (Object[]) chunk[4]) {
            for (int i = 0; i < 4; i++) {
                Object o = chunk[i];
                if (o != null) {
                    if (predicate.test((T) o)) {
                        return;
                    }
                } else {
                    break;
                }
            }
        }
    }

    public interface a_3<T> extends Predicate<T> {
        @Override
        boolean test(T value);
    }
}
