/* Stand-in for com.taobao.android.dinamicx.AppMonitorImpl (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;

public class AppMonitorImpl {
}
