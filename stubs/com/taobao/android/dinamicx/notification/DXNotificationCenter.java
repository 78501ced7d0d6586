/* Stand-in for com.taobao.android.dinamicx.notification.DXNotificationCenter (DinamicX SDK, not served to this build): delivers download results to the engine's listener. */
package com.taobao.android.dinamicx.notification;

public class DXNotificationCenter {
    public IDXNotificationListener listener;
    public boolean hasRegiserToSignalProduce;
}
