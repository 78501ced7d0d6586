/* Stand-in for com.taobao.android.riverlogger.remote.RVLWebSocketClient (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger.remote;
import java.net.URI;

public class RVLWebSocketClient {
    public void connect() { }
    public void send(String a0) { }
    public RVLWebSocketClient(URI a0, Object a1) { }
}
