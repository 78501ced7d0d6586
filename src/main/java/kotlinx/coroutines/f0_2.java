// A shrinker-made class, put in this package, into which small helpers of the app and of Kotlin's library were
// merged: list building, string checks, the last index of a list, array or text, starting a service,
// and running a block on the main thread. Written from its callers.
package kotlinx.coroutines;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class f0_2 {
    public static <T> List<T> A(T[] items) { return new ArrayList<>(Arrays.asList(items)); }

    public static <T> List<T> A(T item) {
        List<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    /** Blank: null, empty or only whitespace. */
    public static boolean t(CharSequence s) { return s == null || s.toString().trim().isEmpty(); }
    /** Null or empty. */
    public static boolean u(CharSequence s) { return s == null || s.length() == 0; }
    /** Not null and not empty. */
    public static boolean v(CharSequence s) { return !u(s); }

    /** The last index of a list, array or text (-1 when it is empty or null). */
    public static int q(Object o) {
        if (o == null) return -1;
        if (o instanceof Collection) return ((Collection<?>) o).size() - 1;
        if (o instanceof CharSequence) return ((CharSequence) o).length() - 1;
        if (o.getClass().isArray()) return Array.getLength(o) - 1;
        throw new IllegalArgumentException("no index: " + o.getClass());
    }

    /** Starts a service; a refusal (for example from the background) is logged. */
    public static void F(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            Log.w("f0_2", "start service " + intent, e);
        }
    }

    /** Runs the block on the main thread: at once when called there, else posted. */
    public static void E(Function0<?> block) {
        if (Looper.myLooper() == Looper.getMainLooper()) block.invoke();
        else new Handler(Looper.getMainLooper()).post(block::invoke);
    }
}
