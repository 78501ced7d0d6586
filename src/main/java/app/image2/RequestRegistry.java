/*
 * Keeps a static concurrent map from string keys to weakly held Drawables, shared across the
 * process.
 */
package app.image2;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestRegistry {
    public static ConcurrentHashMap<String, java.lang.ref.WeakReference<android.graphics.drawable.Drawable>> pendingRequests = new ConcurrentHashMap<>();
}
