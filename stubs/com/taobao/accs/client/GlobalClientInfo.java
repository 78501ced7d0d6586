/* Stand-in for com.taobao.accs.client.GlobalClientInfo (Alibaba ACCS/Agoo push SDK, not served to this build): the client info singleton of a context. */
package com.taobao.accs.client;

import android.content.Context;

public class GlobalClientInfo {
    private static volatile GlobalClientInfo instance;
    public final Context context;

    private GlobalClientInfo(Context context) { this.context = context; }

    public static synchronized GlobalClientInfo getInstance(Context context) {
        if (instance == null) instance = new GlobalClientInfo(context == null ? null : context.getApplicationContext());
        return instance;
    }
}
