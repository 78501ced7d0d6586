/*
 * A Runnable that hands one stored intent to each listener in the shared BridgeRegistry.listeners
 * collection when it runs on whatever thread executes it.
 */
package app.session2;

import android.content.Intent;

import java.util.Iterator;

import util.Logger;

/**
 * Passes a connectivity change intent to every registered connection listener.
 */
public final class ConnectionNotifier implements Runnable {
    public final Intent intent;

    public ConnectionNotifier(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void run() {
        Iterator iterator = BridgeRegistry.listeners.iterator();

        while(iterator.hasNext()) {
            ConnectionListener listener = (ConnectionListener)iterator.next();

            // A listener that throws is logged and skipped, so the remaining listeners still
            // receive the intent.
            try {
                listener.onConnectionChanged(this.intent);
            } catch (Exception e) {
                Logger.error("awcn.AccsSessionManager", "notifyListener exception.", null, e);
            }
        }

    }
}
