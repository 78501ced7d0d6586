/* Stand-in for com.taobao.android.dinamicx.thread.DXMonitorRunnable (DinamicX, not served to this build): a task that the
 * engine's monitor thread runs. */
package com.taobao.android.dinamicx.thread;

public class DXMonitorRunnable implements Runnable {
    @Override
    public void run() { }
}
