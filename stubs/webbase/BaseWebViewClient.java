/* Stand-in for WindVane's web view client base (WVWebViewClient, here under the renamed package webbase; not served to this build): a plain android.webkit.WebViewClient that keeps the context it was made with. */
package webbase;

import android.content.Context;
import android.webkit.WebViewClient;

public class BaseWebViewClient extends WebViewClient {
    public Context mContext;

    public BaseWebViewClient(Context context) {
        this.mContext = context;
    }
}
