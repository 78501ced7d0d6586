/* Stand-in for android.support.v4.util.SparseArrayCompat (support-v4, which Fresco 1.3.0 calls and this androidx build does not carry): hands on to androidx.collection.SparseArrayCompat. */
package android.support.v4.util;

public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
    public SparseArrayCompat(int initialCapacity) {
        super(initialCapacity);
    }
}
