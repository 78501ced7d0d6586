// Stand-in for the Meizu push SDK's push tracker (shrunk name f.a_2): reports to Meizu's push tracking service,
// which runs only on Meizu phones; here there is none, so starting it only logs.
package com.meizu.cloud.pushsdk.f;

import android.content.Context;
import android.util.Log;

public final class a_2 {
    private final Context context;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 a(Context context, boolean debug) {
        return new a_2(context);
    }

    public void b() {
        Log.i("PushTracker", "no Meizu push tracking service for " + context.getPackageName());
    }
}
