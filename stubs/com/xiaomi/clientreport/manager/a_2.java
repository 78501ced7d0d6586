// Stand-in for the Xiaomi push SDK's client-report manager (shrunk name a_2; the SDK is not served): one per application context, holding the config and the two
// processors. Its report jobs upload to Xiaomi's servers, which can't be had here, so f and g schedule nothing.
package com.xiaomi.clientreport.manager;

import android.content.Context;

import com.xiaomi.clientreport.data.Config;

public class a_2 {
    private static a_2 instance;

    public Config a_12;
    public com.xiaomi.clientreport.processor.a_2 a_13;
    public com.xiaomi.clientreport.processor.b a_14;
    public final Context b_3;
    public final Context a_17;
    public final Context a_18;

    private a_2(Context context) {
        Context app = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        b_3 = app;
        a_17 = app;
        a_18 = app;
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    /** Schedules the event-report job. */
    public void f() {
    }

    /** Schedules the performance-report job. */
    public void g() {
    }
}
