/* Stand-in for com.taobao.android.riverlogger.remote.RemoteApiPlugin$1 (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger.remote;

public class RemoteApiPlugin$1 {
    public Object val$callback;
}
