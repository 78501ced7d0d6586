/* Stand-in for com.taobao.monitor.impl.data.WebViewProxy (APM SDK, not served to this build): the reader of other web-view kinds that
 * the app may set (real); none by default. */
package com.taobao.monitor.impl.data;

public class WebViewProxy {
    public static final WebViewProxy INSTANCE = new WebViewProxy();

    public volatile IWebView real;
}
