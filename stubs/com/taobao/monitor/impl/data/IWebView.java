/* Stand-in for com.taobao.monitor.impl.data.IWebView (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.data;
import android.view.ViewGroup;

public interface IWebView {
    default boolean isWebView(ViewGroup a0) { return false; }
    default boolean webViewProgress(ViewGroup a0) { return false; }
}
