// Stand-in for kotlinx.coroutines.b0_2, the shrunk name of the coroutine exception handling: a hands an uncaught
// exception to the context's handler (else the thread's).
package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

public final class b0_2 {
    public static void a(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
