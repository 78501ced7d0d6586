package com.quanoto.modules.dialog;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * One-shot listener that keeps a container dialog within three quarters of the screen height after
 * its first layout.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ContainerDialog dialog;

    public LayoutListener(ContainerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that requestLayout() below does not run this listener again.
        dialog.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int limit = dialog.rootView.getResources().getDisplayMetrics().heightPixels * 3 / 4;
        if (dialog.rootView.getHeight() > limit) {
            ViewGroup.LayoutParams params = dialog.rootView.getLayoutParams();
            params.height = limit;
            dialog.rootView.requestLayout();
        }
    }
}
