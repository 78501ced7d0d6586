/* Stand-in for com.taobao.monitor.impl.data.DefaultWebView (APM SDK, not served to this build): reads the system WebView. */
package com.taobao.monitor.impl.data;

import android.view.View;
import android.webkit.WebView;

public class DefaultWebView implements IWebView {
    public static final DefaultWebView INSTANCE = new DefaultWebView();

    @Override
    public boolean isWebView(View view) { return view instanceof WebView; }

    @Override
    public int webViewProgress(View view) { return view instanceof WebView ? ((WebView) view).getProgress() : 0; }
}
