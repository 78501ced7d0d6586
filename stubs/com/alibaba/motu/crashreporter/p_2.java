/* Stand-in for com.alibaba.motu.crashreporter.p_2 (renamed class of an Alibaba-family SDK, not served to this build): a navigation
   request, the url (a_5), its query parameters (b) and the complete (c), fail (e) and success (f) callbacks. */
package com.alibaba.motu.crashreporter;

import java.util.Map;

public class p_2 {
    public String a_5;
    public Map<String, Object> b;
    public Object c;
    public Object e;
    public Object f;

    public p_2(String url) { this(url, null); }

    public p_2(String url, Map<String, Object> params) {
        a_5 = url;
        b = params;
    }
}
