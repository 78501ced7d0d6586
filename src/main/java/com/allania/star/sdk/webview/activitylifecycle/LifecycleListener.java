/*
 * Base class with overridable onResume and onPause hooks.
 */
package com.allania.star.sdk.webview.activitylifecycle;

/**
 * 生命周期监听器
 *
 */

public class LifecycleListener {
    /**
     * onResume
     */
    public void onResume() {
        throw null;
    }

    /**
     * onPause
     */
    public void onPause() {
        throw null;
    }
}
