package webview.init;

import com.allania.star.sdk.webview.JsEventManager;
import com.allania.star.sdk.webview.QuanotoWebview;

/**
 * Set up on every web view as it is created: adds its JS observers to the web view's event
 * manager. Registered in JsEventManager.sharedObservers.
 */
public interface WebViewInitializer {

    void onInit(JsEventManager eventManager, QuanotoWebview webView);
}
