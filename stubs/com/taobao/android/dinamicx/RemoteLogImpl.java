/* Stand-in for com.taobao.android.dinamicx.RemoteLogImpl (DinamicX SDK, not served to this build): only what this tree calls. */
package com.taobao.android.dinamicx;

public class RemoteLogImpl {
}
