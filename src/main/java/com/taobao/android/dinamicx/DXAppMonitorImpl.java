/*
 * Holds the monitor service returned by a_2.getMonitorService() when an instance is created.
 */
package com.taobao.android.dinamicx;

import com.meizu.cloud.pushsdk.notification.g.a_2;
import com.taobao.android.AliMonitorInterface;

public class DXAppMonitorImpl {
    public AliMonitorInterface monitorInterface = a_2.getMonitorService();
}
