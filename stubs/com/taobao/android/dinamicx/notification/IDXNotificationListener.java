/* Stand-in for com.taobao.android.dinamicx.notification.IDXNotificationListener (DinamicX SDK, not served to this build): told when template downloads end. */
package com.taobao.android.dinamicx.notification;

public interface IDXNotificationListener {
    void onNotificationListener(DXNotificationResult result);
}
