/* Stand-in for android.taobao.windvane.webview.WVWebView (WindVane web container, not served to this build): an android.webkit.WebView that can fire page events. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {
    public WVWebView(Context context) { super(context); }

    public WVWebView(Context context, AttributeSet attrs) { super(context, attrs); }

    public WVWebView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /** Dispatches a document event to the page, with data as its param. */
    @Override
    public void fireEvent(String event, String data) {
        String js = "(function(){var e=document.createEvent('HTMLEvents');e.initEvent(" + org.json.JSONObject.quote(event)
                + ",false,true);e.param=" + org.json.JSONObject.quote(data == null ? "{}" : data) + ";document.dispatchEvent(e);})()";
        evaluateJavascript(js, null);
    }
}
