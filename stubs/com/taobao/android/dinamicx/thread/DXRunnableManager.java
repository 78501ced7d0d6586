/* Stand-in for com.taobao.android.dinamicx.thread.DXRunnableManager (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx.thread;

public class DXRunnableManager {
    public static void scheduledAsyncTask(Object a0) { }
}
