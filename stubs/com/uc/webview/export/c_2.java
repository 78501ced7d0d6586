/* Stand-in for com.uc.webview.export.c_2 (UC WebView SDK, not served to this build): only what this tree calls. */
package com.uc.webview.export;

public class c_2 {
    /** UC's download listener: a download the page starts; the base does nothing, a subclass takes it. */
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) { }
}
