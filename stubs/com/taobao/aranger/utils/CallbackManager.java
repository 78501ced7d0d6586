/* Stand-in for com.taobao.aranger.utils.CallbackManager (ARanger IPC, not served to this build): the callbacks handed to other processes, by time
 * stamp. */
package com.taobao.aranger.utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackManager {
    private static final CallbackManager instance = new CallbackManager();

    public final ConcurrentHashMap<String, CallbackWrapper> mCallbackWrapperMap = new ConcurrentHashMap<>();

    public static CallbackManager getInstance() { return instance; }

    /** A callback, held weakly when its parameter says so. */
    public static class CallbackWrapper {
        private final Object strong;
        private final WeakReference<Object> weak;

        public CallbackWrapper(boolean weakRef, Object callback) {
            this.strong = weakRef ? null : callback;
            this.weak = weakRef ? new WeakReference<>(callback) : null;
        }

        public Object getCallback() { return weak != null ? weak.get() : strong; }
    }
}
