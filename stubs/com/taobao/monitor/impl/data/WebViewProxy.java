/* Stand-in for com.taobao.monitor.impl.data.WebViewProxy (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.data;

public class WebViewProxy {
    public static final String INSTANCE = "instance";
}
