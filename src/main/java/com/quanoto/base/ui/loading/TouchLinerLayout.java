package com.quanoto.base.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can hold back touches from its children, e.g. tabs while their page loads.
 */
public class TouchLinerLayout extends LinearLayout {
    private boolean mIsDispatch;

    public TouchLinerLayout(Context context) {
        super(context);
    }

    public TouchLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While true, touches stop here and the children get none.
     */
    public void setIsDispatch(boolean isDispatch) {
        mIsDispatch = isDispatch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsDispatch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mIsDispatch || super.onTouchEvent(event);
    }
}
