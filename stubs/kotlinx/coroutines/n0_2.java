// Stand-in for kotlinx.coroutines.n0_2, the shrunk name of Dispatchers' holder: b is the IO dispatcher.
package kotlinx.coroutines;

public final class n0_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
