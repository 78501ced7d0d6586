// Stand-in for kotlinx.coroutines.v_2, the shrunk name of the "completed with a cancellation handler" state: the
// result (a) and what to call if it is cancelled (b).
package kotlinx.coroutines;

public class v_2 {
    public final Object a;
    public final Object b;

    public v_2(Object result, Object onCancellation) {
        this.a = result;
        this.b = onCancellation;
    }
}
