/*
 * Static listener lists for pause, resume and destroy; copy-on-write lets iteration proceed while
 * other threads add or remove.
 */
package app.plugin;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginListeners {
    public static CopyOnWriteArrayList pauseListeners = new CopyOnWriteArrayList();
    public static CopyOnWriteArrayList resumeListeners = new CopyOnWriteArrayList();
    public static CopyOnWriteArrayList destroyListeners = new CopyOnWriteArrayList();
}
