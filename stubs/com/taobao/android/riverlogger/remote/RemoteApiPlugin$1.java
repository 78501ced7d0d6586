/* Stand-in for com.taobao.android.riverlogger.remote.RemoteApiPlugin$1 (Alibaba-family SDK, not served to this build): the connect
 * callback that the remote-debug JS plug-in makes; it holds the page's callback, which is told the result. */
package com.taobao.android.riverlogger.remote;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class RemoteApiPlugin$1 {
    public WVCallBackContext val$callback;
}
