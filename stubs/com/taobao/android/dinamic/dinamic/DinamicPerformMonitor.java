/* Stand-in for com.taobao.android.dinamic.dinamic.DinamicPerformMonitor (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamic.dinamic;
import com.taobao.android.dinamicx.AppMonitorImpl;

public class DinamicPerformMonitor {
    public DinamicPerformMonitor(AppMonitorImpl a0) { }
}
