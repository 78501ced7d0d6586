/* Stand-in for com.taobao.application.common.impl.AppPreferencesImpl (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.application.common.impl;

public class AppPreferencesImpl {
    public static boolean instance() { return false; }
}
