/*
 * Adds multi-touch tracking to the drag detector. It remembers the id of the pointer that drives
 * the drag and moves to another pointer when that one lifts. Before each event it turns the id
 * into the index that getActiveX and getActiveY read, then runs the superclass logic.
 */
package app.gesture2;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
public class MultiPointerGestureDetector extends CupcakeGestureDetector {
    /**
     * -1 means no pointer is active.
     */
    public int activePointerId = -1;
    public int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    public final float getActiveX(MotionEvent event) {
        try {
            return event.getX(this.activePointerIndex);
        } catch (Exception exception) {
            return event.getX();
        }
    }

    @Override
    public final float getActiveY(MotionEvent event) {
        try {
            return event.getY(this.activePointerIndex);
        } catch (Exception exception) {
            return event.getY();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Masking with 255 keeps only the action code, as MotionEvent.ACTION_MASK does, so
        // pointer-indexed actions compare as plain ones.
        switch (event.getAction() & 255) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // These bits hold the index of the pointer that is lifting.
                int pointerIndex = (event.getAction() & 65280) >> 8;
                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                    int newPointerIndex;
                    // Example: if pointer index 0 lifts, index 1 takes over, and lastX and lastY
                    // move to it so the next delta is measured from the new pointer.
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    } else {
                        newPointerIndex = 0;
                    }
                    this.activePointerId = event.getPointerId(newPointerIndex);
                    this.lastX = event.getX(newPointerIndex);
                    this.lastY = event.getY(newPointerIndex);
                    break;
                }
                break;
        }
        // Falls back to id 0 when none is active; findPointerIndex returns -1 for an absent id,
        // and getActiveX and getActiveY then use the event's first pointer if the indexed read
        // throws.
        this.activePointerIndex = event.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);
        super.onTouchEvent(event);
    }
}
