package com.allania.star.sdk.webview;

import android.view.View;

import com.allania.star.modules.share.ShareHelper;

import bridge.BridgeHost;
import provider.WebViewProvider;
import web.ShareWebHelper;

/**
 * The app's web view provider: each web page gets a ShareHelper that parses its share data and
 * shows the share sheet. ServiceRouter registers it after NullWebViewProvider, which it replaces.
 */
public final class ShareWebViewProvider implements WebViewProvider {

    @Override
    public final ShareWebHelper createWebViewClient(View view, BridgeHost callback, ShareWebHelper.Listener listener) {
        return new ShareHelper(view, callback, listener);
    }

    /** No custom user agent: the web view keeps its own. */
    @Override
    public final String getCustomUserAgent() {
        return null;
    }

    /** No default page. */
    @Override
    public final String getDefaultUrl() {
        return null;
    }
}
