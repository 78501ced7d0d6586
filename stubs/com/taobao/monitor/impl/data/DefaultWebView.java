/* Stand-in for com.taobao.monitor.impl.data.DefaultWebView (APM SDK, not served to this build): only what this tree calls. */
package com.taobao.monitor.impl.data;

public class DefaultWebView {
    public static final String INSTANCE = "instance";
}
