/* Stand-in for com.taobao.android.remoteso.api.RSoException (Alibaba-family SDK, not served to this build): only what this tree calls. */
package com.taobao.android.remoteso.api;

public class RSoException extends RuntimeException {
    public static RSoException error(int a0, Throwable a1) { return null; }
    public String getErrorMsg() { return null; }
    public static void error(int a0) { }
}
