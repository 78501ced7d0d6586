package provider;

import android.view.View;

import bridge.BridgeHost;
import service.BridgeService;
import web.ShareWebHelper;

/**
 * Creates the share helper of a web view, and gives the web view's user agent and default page;
 * looked up through ServiceRouter.
 */
public interface WebViewProvider extends BridgeService {
    ShareWebHelper createWebViewClient(View view, BridgeHost callback, ShareWebHelper.Listener listener);

    String getCustomUserAgent();

    String getDefaultUrl();
}
