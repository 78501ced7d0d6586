/* Stand-in for com.taobao.android.riverlogger.remote.SocketConnection (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.riverlogger.remote;
import java.net.URI;

public class SocketConnection {
    public void connect() { }
    public void send(String a0) { }
    public SocketConnection(URI a0) { }
}
