/*
 * Adds the shared floating view to the given window manager using the view's wmParams, and records
 * it under the activity's hash code so AesFloatView.detach can remove it later.
 */
package com.alibaba.aes.autolog.visual;

import android.app.Activity;
import android.view.WindowManager;

/**
 * add runnable
 */
public class AesFloatViewAddRunnable implements Runnable {
    private final WindowManager windowManager;
    private final Activity activity;
    private final AesFloatView floatView;

    public AesFloatViewAddRunnable(AesFloatView iceFloatView,final WindowManager windowManager,Activity activity) {
        this.floatView = iceFloatView;
        this.windowManager = windowManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            windowManager.addView(floatView.mEnFloatingView, floatView.wmParams);
            // This runs after addView, so a failed add leaves no map entry for detach to act on.
            floatView.mViewActivityHashMap.put(activity.hashCode(),floatView.mEnFloatingView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
