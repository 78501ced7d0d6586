// Stand-in for kotlinx.coroutines.u_2, the shrunk name of the "completed with an exception" state: a is the cause.
package kotlinx.coroutines;

public class u_2 {
    public final Throwable a;

    public u_2(Throwable cause) {
        this.a = cause;
    }

    @Override
    public String toString() { return "CompletedExceptionally[" + a + "]"; }
}
