/* Stand-in for com.alibaba.aes.autolog.visual.Dispatcher (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.alibaba.aes.autolog.visual;
import android.os.Handler;

public class Dispatcher {
    public static class DispatchHolder {
        public static final Dispatcher INSTANCE = new Dispatcher();
    }
    public Handler mHandler;
    
}
