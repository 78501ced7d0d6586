package com.quanoto.base.ui.event;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps a horizontally swiping view's parent from intercepting its touches: from the down point,
 * a move wider than it is high disallows the parent's interception, any other move allows it.
 */
public class EventConflictHelper extends MotionEventConflict {

    public void dispatch(View view, MotionEvent ev) {
        if (view == null || ev == null) {
            return;
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionX = ev.getX();
            mLastMotionY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mLastMotionX;
            float dy = ev.getY() - mLastMotionY;
            ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(Math.abs(dx) > Math.abs(dy));
            }
        }
    }
}
