/* Stand-in for android.support.v4.util.Pools (support-v4, which Fresco 1.3.0 calls and this androidx build does not carry): hands on to androidx.core.util.Pools. */
package android.support.v4.util;

public final class Pools {
    private Pools() {
    }

    public static class SynchronizedPool<T> extends androidx.core.util.Pools.SynchronizedPool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }
}
