/*
 * Closes the page exactly as CloseWebViewObserver does, but under the bridge name
 * "closeNativeWindow"; only getJsMethod differs.
 */
package com.allania.star.sdk.jsbridge.event.common;

import com.allania.star.sdk.webview.HybridWebView;

class CloseNativeWindowObserver extends CloseWebViewObserver {

    public CloseNativeWindowObserver(HybridWebView quanotoWebView) {
        super(quanotoWebView);
    }

    @Override
    public String getJsMethod() {
        return "closeNativeWindow";
    }
}
