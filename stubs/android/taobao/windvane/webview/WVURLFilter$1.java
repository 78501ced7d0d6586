/* Stand-in for android.taobao.windvane.webview.WVURLFilter$1 (WindVane web container, not served to this build): "Cancel"
 * on the blocked-URL dialog: closes it and stays on the page. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.content.DialogInterface;

public class WVURLFilter$1 implements DialogInterface.OnClickListener {
    public WVURLFilter$1(IWVWebView webView, Context context) { }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
