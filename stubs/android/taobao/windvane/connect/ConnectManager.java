/* Stand-in for android.taobao.windvane.connect.ConnectManager (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.connect;

public class ConnectManager {
    private static final ConnectManager instance = new ConnectManager();
    public static ConnectManager getInstance() { return instance; }
}
