// Stand-in for kotlinx.coroutines.a0_2, the shrunk name of CoroutineExceptionHandler: a_2.a is its context key.
package kotlinx.coroutines;

public final class a0_2 {
    public static final class a_2 {
        public static final CoroutineExceptionHandler.Key a = CoroutineExceptionHandler.Key;
    }
}
