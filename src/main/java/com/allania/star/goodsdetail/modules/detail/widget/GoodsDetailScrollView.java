/*
 * A ScrollView for the goods detail page that reports each scroll change to one listener, does not
 * intercept mainly horizontal drags, and ignores outside scrollTo calls once laid out. The
 * ACTION_DOWN coordinates are kept in fields and compared with each ACTION_MOVE to decide
 * interception. After the first layout, programmatic scrolling must go through
 * goodsDetailScrollTo, which raises a flag for the duration of the call.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import app.util.DebugLog;
public class GoodsDetailScrollView extends ScrollView {
    public int endY;
    public boolean isOnLayouted;
    public boolean isNeedScrollto;
    public OnScrollViewListener scrollViewListener = null;
    public int startY = 0;
    public int startX = 0;
    public int endX = 0;

    public GoodsDetailScrollView(Context context) {
        this(context, null);
        if (isInEditMode()) {
        }
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, x, y, oldX, oldY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so start and end points are compared in the
                // same frame.
                startY = (int) ev.getRawY();
                startX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                endY = (int) ev.getRawY();
                endX = (int) ev.getRawX();

                // Example: moving from (100, 200) to (160, 220) gives moveX 60 and moveY 20, so
                // the event is not intercepted.
                int moveY = endY - startY;
                int moveX = endX - startX;
                DebugLog.traceEvent("--moveY:" + moveY + "--moveX:" + moveX);
                // 横向位移大于纵向位移时不拦截
                if (Math.abs(moveX) > Math.abs(moveY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Once the first layout finishes this stays true for the life of the view.
        isOnLayouted = true;
    }

    public void goodsDetailScrollTo(int x, int y) {
        isNeedScrollto = true;
        this.scrollTo(x, y);
        isNeedScrollto = false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Before the first layout every call scrolls; afterwards only calls made from
        // goodsDetailScrollTo pass through.
        if (!isOnLayouted || isNeedScrollto) {
            super.scrollTo(x, y);
        }
    }

    public interface OnScrollViewListener {
        void onScrolled(GoodsDetailScrollView scrollView, int varX, int varY, int oldVarX, int oldVarY);
    }
}
