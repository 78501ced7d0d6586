/*
 * Clears the shared BridgeRegistry visibility flag once none of the registered views is visible
 * any more. WebViewVisibilityMonitor posts this task, and the task reads the same static webViews
 * and visibilityState it uses.
 */
package app.webview2;

import bridge.BridgeRegistry;
import extension.ExtensionFactory;
import extension.WebViewState;

import java.util.Iterator;

public final class VisibilityCheckTask implements Runnable {
    @Override
    public final void run() {
        Iterator it = BridgeRegistry.webViews.iterator();
        boolean z = false;
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((ExtensionFactory) it.next()).getView().getWindowVisibility() == 0) {
                z = true;
                break;
            }
        }
        boolean z2 = z;
        // Notifies only on a change away from state 1. If the state is already 0, or any view is
        // still visible, nothing happens.
        if (z2 || BridgeRegistry.visibilityState != 1) {
            return;
        }
        // No registered view is visible any more
        WebViewState.Notifier.onAllHidden();
        // Resetting the state to 0 suppresses repeated onAllHidden calls until a view reports
        // visible again.
        BridgeRegistry.visibilityState = 0;
    }
}
