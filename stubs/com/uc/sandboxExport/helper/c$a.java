/* Stand-in for com.uc.sandboxExport.helper.c$a (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.sandboxExport.helper;

public class c$a {
    public static void a(int a0, String a1, String a2) { }
}
