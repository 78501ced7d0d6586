// Stand-in for the ARUP uploader's UploaderGlobal (not served): the uploader's process-wide settings. It keeps them;
// no upload server is reached through it.
package com.uploader.export;

import android.content.Context;
import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;

public class UploaderGlobal {
    public static final ConcurrentHashMap<Integer, IUploaderDependency> dependencyMap = new ConcurrentHashMap<>();
    private static final SparseArray<String> elements = new SparseArray<>();
    private static Context context;

    public static void setContext(Context c) { context = c.getApplicationContext() != null ? c.getApplicationContext() : c; }
    public static Context retrieveContext() { return context; }
    public static synchronized void putElement(int key, String value) { elements.put(key, value); }
    public static synchronized String getElement(int key) { return elements.get(key); }
}
