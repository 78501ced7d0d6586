/* Stand-in for android.taobao.windvane.thread.WVThreadPool (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.thread;
import android.taobao.windvane.connect.ConnectManager$1;

public class WVThreadPool {
    private static final WVThreadPool instance = new WVThreadPool();
    public static WVThreadPool getInstance() { return instance; }
    public void execute(ConnectManager$1 a0, Object a1) { }
}
