/* Stand-in for com.taobao.android.dinamicx.thread.DXMonitorRunnable (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.thread;

public class DXMonitorRunnable {
    public void run() { }
    public static Object a_2;
}
