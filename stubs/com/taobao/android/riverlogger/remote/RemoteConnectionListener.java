/* Stand-in for com.taobao.android.riverlogger.remote.RemoteConnectionListener (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger.remote;

public class RemoteConnectionListener {
}
