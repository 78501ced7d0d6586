// A shrinker-made class, put in this package, into which small helpers of the app were merged: starting a service,
// and running a block on the main thread. Written from its callers.
package kotlinx.coroutines;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.jvm.functions.Function0;

public class f0_2 {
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
