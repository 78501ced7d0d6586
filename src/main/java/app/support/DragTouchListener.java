/*
 * Drags a window-manager overlay view with the finger, but only after the touch has travelled far
 * enough, so short touches stay taps. A down event records the raw touch point and the view's
 * starting position, and move events set a moved flag once either axis passes the threshold. From
 * then on each event shifts the layout params by the finger's offset and reapplies them. The down
 * point, the moved flag and the last position live in static DragState fields, and
 * PositionLayoutListener reads that last position.
 */
package app.support;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class DragTouchListener implements View.OnTouchListener {
    public final WindowManager.LayoutParams params;
    public final WindowManager windowManager;
    public final View view;
    /**
     * Position captured at ACTION_DOWN. Each step adds the total finger offset to this start point
     * rather than to the current position, so truncation does not build up.
     */
    public int startParamX;
    public int startParamY;

    public DragTouchListener(WindowManager.LayoutParams params2, WindowManager windowManager2, View view2) {
        this.params = params2;
        this.windowManager = windowManager2;
        this.view = view2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                DragState.downRawX = event.getRawX();
                DragState.downRawY = event.getRawY();
                // A new touch starts as a tap until it moves far enough.
                DragState.moved = false;
                this.startParamX = this.params.x;
                this.startParamY = this.params.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The threshold is 20 raw pixels on either axis. For example, down at (100,300)
                // and now at (100,325) counts as a drag.
                if (Math.abs(event.getRawY() - DragState.downRawY) > 20.0f || Math.abs(event.getRawX() - DragState.downRawX) > 20.0f) {
                    DragState.moved = true;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so a tap still reaches click handling. Once
        // moved is set it stays set until the next down, so the up event that ends a drag is
        // consumed too.
        if (!DragState.moved) {
            return false;
        }
        // Example: start x 500, down rawX 900, now rawX 850 gives x 450. The value is also kept in
        // DragState.lastX.
        DragState.lastX = this.params.x = this.startParamX + (int) (event.getRawX() - DragState.downRawX);
        DragState.lastY = this.params.y = this.startParamY + (int) (event.getRawY() - DragState.downRawY);
        this.windowManager.updateViewLayout(this.view, this.params);
        return true;
    }
}
