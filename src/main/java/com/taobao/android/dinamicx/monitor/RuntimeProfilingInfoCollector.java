/*
 * Provides a single lazily created collector instance through a lock-guarded double check.
 */
package com.taobao.android.dinamicx.monitor;

import androidx.annotation.NonNull;

public class RuntimeProfilingInfoCollector {
    public static RuntimeProfilingInfoCollector sInstance;
    @NonNull
    public static RuntimeProfilingInfoCollector getInstance() {
        // The second null test inside the lock stops two racing threads from each creating an
        // instance.
        if (sInstance == null) {
            synchronized (RuntimeProfilingInfoCollector.class) {
                if (sInstance == null) {
                    sInstance = new RuntimeProfilingInfoCollector();
                }
            }
        }
        return sInstance;
    }
}
