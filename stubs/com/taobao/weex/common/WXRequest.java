/* Stand-in for com.taobao.weex.common.WXRequest (Weex SDK, not served to this build): one HTTP request from a page. */
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public String url;
    public Map<String, String> paramMap;
    public String body;
    public String method;
}
