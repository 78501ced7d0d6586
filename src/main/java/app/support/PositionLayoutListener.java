/*
 * Places an overlay view once, on its first layout pass, when its measured size is known. It
 * restores the last dragged position from DragState if one exists, and otherwise uses a default
 * against the right edge near mid-height. The params are then pushed through the overlay window
 * manager, and the laidOut flag makes later passes do nothing.
 */
package app.support;

import android.view.View;
import android.view.WindowManager;

public final class PositionLayoutListener implements View.OnLayoutChangeListener {
    public final WindowManager overlayManager;
    public final WindowManager.LayoutParams params;
    public final WindowManager windowManager;
    /**
     * Set on the first call so that later relayouts do not snap the view back to the saved or
     * default position.
     */
    public boolean laidOut;
    public final View view;

    public PositionLayoutListener(WindowManager.LayoutParams params2, WindowManager windowManager2, View view2, WindowManager overlayManager2) {
        this.params = params2;
        this.windowManager = windowManager2;
        this.view = view2;
        this.overlayManager = overlayManager2;
        this.laidOut = false;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!this.laidOut) {
            this.laidOut = true;
            int x;
            // -1 means no drag position is recorded. Example: display width 1080 and view width
            // 200 give x 880, flush with the right edge.
            if (DragState.lastX == -1) {
                x = this.windowManager.getDefaultDisplay().getWidth() - this.view.getMeasuredWidth();
            } else {
                x = DragState.lastX;
            }
            this.params.x = x;
            int y;
            if (DragState.lastY == -1) {
                // Example: display height 1920 and view height 100 give y 860, so the view's
                // bottom sits at mid-screen.
                y = (this.windowManager.getDefaultDisplay().getHeight() / 2) - this.view.getMeasuredHeight();
            } else {
                y = DragState.lastY;
            }
            this.params.y = y;
            // The update goes through overlayManager. windowManager here only supplies the display
            // size.
            this.overlayManager.updateViewLayout(this.view, this.params);
        }
    }
}
