/* Stand-in for com.taobao.aranger.utils.IPCRecycle (ARanger IPC, not served to this build): the callback proxies made for each remote binder, kept
 * until that binder goes away. */
package com.taobao.aranger.utils;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IPCRecycle {
    private static final IPCRecycle instance = new IPCRecycle();
    private final Map<String, Object> proxies = new ConcurrentHashMap<>();

    public static IPCRecycle getInstance() { return instance; }

    public void register(IBinder binder, String timeStamp, Object proxy) {
        if (timeStamp != null && proxy != null) {
            proxies.put(timeStamp, proxy);
        }
    }
}
