/* Stand-in for android.taobao.windvane.webview.WVURLFilter$1 (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.webview;
import android.content.Context;

public class WVURLFilter$1 {
    public WVURLFilter$1(IWVWebView a0, Context a1) { }
}
