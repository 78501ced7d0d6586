/* Stand-in for com.taobao.monitor.impl.data.IWebView (APM SDK, not served to this build): how the monitor reads a web view: whether a
 * view is one, and its loading progress (0 to 100). */
package com.taobao.monitor.impl.data;
import android.view.View;

public interface IWebView {
    boolean isWebView(View view);
    int webViewProgress(View view);
}
