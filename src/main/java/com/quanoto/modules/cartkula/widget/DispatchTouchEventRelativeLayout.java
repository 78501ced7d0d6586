/*
 * A RelativeLayout that tells a listener each time a finger goes down on it, whether it is the
 * first pointer or any further one. The listener is called before the event is dispatched to the
 * children. The event itself is always passed on to the normal dispatch, whose result is returned,
 * so this layout never consumes or blocks touches itself.
 */
package com.quanoto.modules.cartkula.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 手指按下时通知监听者的 RelativeLayout
 */
public class DispatchTouchEventRelativeLayout extends RelativeLayout {

    public interface OnTouchDownListener {
        void onTouchDown(View view);
    }

    private OnTouchDownListener mOnTouchDownListener;

    public DispatchTouchEventRelativeLayout(Context context) {
        super(context);
    }

    public DispatchTouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DispatchTouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The listener runs before the children see the event, so it can react before any
                // child handles the press.
                if (mOnTouchDownListener != null) {
                    mOnTouchDownListener.onTouchDown(this);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchDownListener(OnTouchDownListener listener) {
        mOnTouchDownListener = listener;
    }
}
