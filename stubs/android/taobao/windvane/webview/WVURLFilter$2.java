/* Stand-in for android.taobao.windvane.webview.WVURLFilter$2 (WindVane web container, not served to this build): only what this tree calls. */
package android.taobao.windvane.webview;
import android.content.DialogInterface.OnClickListener;
import android.content.Context;

public class WVURLFilter$2 implements OnClickListener {
    private final String url;
    private final Context context;

    public WVURLFilter$2(String url, Context context, IWVWebView webView) {
        this.url = url;
        this.context = context;
    }

    /** "Open in browser": hands the blocked URL to the system browser. */
    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        android.content.Intent i = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (RuntimeException ignored) {
        }
    }
}
