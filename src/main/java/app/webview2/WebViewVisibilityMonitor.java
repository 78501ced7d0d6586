/*
 * Tracks the registered views and the shared visibility state inherited from BridgeRegistry. A
 * detach removes the view and reports onAllRemoved when none remain. A visible view sets the state
 * to 1; when a view hides while the state is 1, VisibilityCheckTask is scheduled on the inherited
 * handler.
 */
package app.webview2;

import bridge.BridgeRegistry;
import extension.ExtensionFactory;
import extension.WebViewState;

public final class WebViewVisibilityMonitor extends BridgeRegistry {
    public VisibilityCheckTask task = new VisibilityCheckTask();

    @Override
    public final void onViewDetached(ExtensionFactory ucWebView) {
        webViews.remove(ucWebView);
        // Collection.remove ignores absent views, so a detach on an already empty collection fires
        // onAllRemoved again.
        if (webViews.isEmpty()) {
            WebViewState.Notifier.onAllRemoved();
        }
    }

    @Override
    public final void onVisibilityChanged(ExtensionFactory ucWebView, int i) {
        if (i == 0) {
            if (visibilityState != 1) {
                visibilityState = 1;
            }
        } else if (visibilityState == 1) {
            // Re-check asynchronously whether any registered view is still visible
            handler.removeCallbacks(this.task);
            // Any pending copy of the task is removed first, so several quick hide events collapse
            // into a single check.
            handler.post(this.task);
        }
    }
}
