/* Stand-in for com.taobao.monitor.impl.common.Global (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.common;
import android.content.Context;
import android.os.Handler;

public class Global {
    public static class Holder {
        public static final Global INSTANCE = new Global();
    }
    public Context context;
    public Handler handler() { return null; }
    public Object namespace;
}
