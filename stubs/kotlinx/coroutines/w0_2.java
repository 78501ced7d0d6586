// Stand-in for kotlinx.coroutines.w0_2, the shrunk name of GlobalScope: a is the global scope.
package kotlinx.coroutines;

public final class w0_2 {
    public static final CoroutineScope a = GlobalScope.INSTANCE;
}
