/* Stand-in for android.taobao.windvane.connect.ConnectManager$1 (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.connect;
import android.taobao.windvane.util.ImageTool$1;

public class ConnectManager$1 {
    public ConnectManager$1(ConnectManager a0, String a1, ImageTool$1 a2) { }
}
