/* Stand-in for com.taobao.android.riverlogger.remote.RemoteLog (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger.remote;

public class RemoteLog {
}
