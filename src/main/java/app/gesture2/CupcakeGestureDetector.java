/*
 * Turns a single-pointer touch stream into drag deltas for a PhotoViewAttacher. A touch counts as
 * a drag only once it has moved at least the system touch slop; after that, each move sends the
 * delta since the last point sent. A VelocityTracker is taken on down and recycled on up or
 * cancel, and every up ends with onDrag(0, 0). listener must be set before events arrive, and
 * getActiveX and getActiveY must come from a subclass.
 */
package app.gesture2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.util.DebugLog;
import com.quanoto.base.ui.image.photoview.PhotoViewAttacher;

import java.util.Objects;

public class CupcakeGestureDetector {
    /**
     * In pixels per second, scaled for the display.
     */
    public final float minimumFlingVelocity;
    public final float touchSlop;
    public float lastX;
    public float lastY;
    public PhotoViewAttacher listener;
    public boolean isDragging;
    public VelocityTracker velocityTracker;

    public CupcakeGestureDetector(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = (float) viewConfiguration.getScaledTouchSlop();
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pooled tracker is taken on each down and must be recycled; the up and cancel
                // branches do this.
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                } else {
                    DebugLog.logInfoTag("CupcakeGestureDetector", "Velocity tracker is null");
                }

                this.lastX = getActiveX(event);
                this.lastY = getActiveY(event);
                this.isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getActiveX(event);
                float y = getActiveY(event);
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.isDragging) {
                    // Example: with touchSlop 8, dx 6 and dy 6 give a distance of about 8.49, so
                    // dragging starts on this move.
                    this.isDragging = Math.sqrt((double) ((dx * dx) + (dy * dy))) >= this.touchSlop;
                }
                if (this.isDragging) {
                    this.listener.onDrag(dx, dy);
                    // lastX and lastY move only while dragging, so the first drag delta covers the
                    // whole distance from the down point.
                    this.lastX = x;
                    this.lastY = y;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.isDragging && this.velocityTracker != null) {
                    this.lastX = getActiveX(event);
                    this.lastY = getActiveY(event);
                    this.velocityTracker.addMovement(event);
                    // 1000 gives velocities in pixels per second, the same unit as
                    // minimumFlingVelocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = this.velocityTracker.getXVelocity();
                    float yVelocity = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(xVelocity), Math.abs(yVelocity)) >= this.minimumFlingVelocity) {
                        Objects.requireNonNull(this.listener);
                    }
                }

                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                // Sent on every up, whether or not a drag happened, so the listener must not be
                // null here.
                this.listener.onDrag(0.0f, 0.0f);
                break;
        }
    }

    // Overridden by subclasses.
    public float getActiveX(MotionEvent event) {
        throw null;
    }

    // Overridden by subclasses.
    public float getActiveY(MotionEvent event) {
        throw null;
    }
}
