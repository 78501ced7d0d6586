/*
 * Keeps one shared AppInstances per key string in a static map, creating it lazily under a global
 * lock so every caller asking for the same key gets the same object.
 */
package app.instance;

import android.content.Context;

import impl.AppInstancesImpl;
import options.AppOptions;

import java.util.HashMap;

@Deprecated
public abstract class AppInstances implements AppOptions {

    public static final Object LOCK = new Object();

    public static final HashMap INSTANCES = new HashMap();

    public static AppInstances getInstance(Context context) {
        // When the context has no application context, the passed context is used instead; the
        // package name of whichever context wins becomes the map key.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return getInstanceFor(context, context.getPackageName());
    }

    // 获取实例
    public static AppInstances getInstanceFor(Context context, String str) {
        AppInstances instance;
        // The lookup and the insert run under one lock so two threads cannot each create an
        // instance for the same key.
        synchronized (LOCK) {
            HashMap hashMap = INSTANCES;
            instance = (AppInstances) hashMap.get(str);
            if (instance == null) {
                AppInstancesImpl created = new AppInstancesImpl(context, str);
                hashMap.put(str, created);
                instance = created;
            }
        }
        return instance;
    }
}
