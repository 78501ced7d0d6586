package com.quanoto.base.ui.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import widget.DurationScroller;

/**
 * A LoopViewPager that advances one page every interval milliseconds by posting a delayed
 * SCROLL_WHAT message to its own Handler.
 */
public class AutoScrollLoopViewPager extends LoopViewPager
{
    public static final int LEFT             = 0;

    public static final int RIGHT            = 1;

    public static final int DEFAULT_INTERVAL = 5000;

    /** auto scroll time in milliseconds, default is {@link #DEFAULT_INTERVAL} **/
    private long            interval         = DEFAULT_INTERVAL;

    /** auto scroll direction, default is 1, {@link #RIGHT} **/
    private int             direction        = RIGHT;

    /** whether stop auto scroll when touching, default is true **/
    private boolean         stopScrollWhenTouch = true;

    private boolean         autoScrollEnable = true;

    private DurationScroller scroller        = null;

    /** define what the msg do **/
    public static final int  SCROLL_WHAT     = 0;

    private Handler         handler;

    public AutoScrollLoopViewPager(Context context)
    {
        super(context);
        init();
    }

    public AutoScrollLoopViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // The handler is created here, and again in sendScrollMessage or stopAutoScroll if
        // onDetachedFromWindow has nulled it.
        handler = new ScrollHandler();
        // scroller & change duration
        setViewPagerScroller(2);
    }

    public int getDirection()
    {
        // Any direction value other than LEFT is reported as RIGHT, which matches how scrollOnce
        // treats it.
        return (direction == LEFT ? LEFT : RIGHT);
    }

    public long getInterval()
    {
        return interval;
    }

    public boolean isStopScrollWhenTouch()
    {
        return stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While disabled, every touch clears the pending scroll and nothing restarts it.
        if (!autoScrollEnable) {
            stopAutoScroll();
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action)
        {
            // A press pauses scrolling when stopScrollWhenTouch is set; lifting or cancelling
            // restarts it with a full interval before the next page.
            case MotionEvent.ACTION_DOWN:
                if (stopScrollWhenTouch) {
                    stopAutoScroll();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendScrollMessage(long delayTimeInMills)
    {
        /** remove messages before, keeps one message is running at most **/
        if (handler == null) {
            handler = new ScrollHandler();
        }
        // Removing first keeps at most one SCROLL_WHAT pending, so repeated start calls reset the
        // timer rather than stacking scrolls.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    @Override
    public void onDetachedFromWindow()
    {
        // The handler is dropped whenever one exists; the next start call builds a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            super.onDetachedFromWindow();
        } else {
            super.onDetachedFromWindow();
        }
    }

    public void scrollOnce()
    {
        PagerAdapter adapter = getAdapter();
        int nextItem;
        // With no adapter, or with zero or one page, there is nothing to scroll to.
        if (adapter == null || adapter.getCount() <= 1)
        {
            return;
        }

        nextItem = (direction == LEFT ? this.getCurrentItem() - 1 : this
                .getCurrentItem() + 1);
        final int itemCnt = adapter.getCount();
        // Targets one past either end are passed on unchanged, e.g. 5 pages, current 4, RIGHT
        // gives setCurrentItem(5, true).
        if (nextItem < 0)
        {
            setCurrentItem(-1,true);
        }
        else if (nextItem == itemCnt)
        {
            setCurrentItem(itemCnt,true);
        }
        else
        {
            setCurrentItem(nextItem,true);
        }
    }

    /**
     * Start auto scroll, first scroll delay time is {@link #getInterval()}
     */
    public void startAutoScroll()
    {
        sendScrollMessage(interval);
    }

    /**
     * Start auto scroll
     * 
     * @param delayTimeInMills first scroll delay time
     */
    public void startAutoScroll(int delayTimeInMills)
    {
        sendScrollMessage(delayTimeInMills);
    }

    /**
     * Stop auto scroll
     */
    public void stopAutoScroll()
    {
        if (handler == null) {
            handler = new ScrollHandler();
        }
        handler.removeMessages(SCROLL_WHAT);
    }

    /**
     * Set auto scroll time in milliseconds, default is {@link #DEFAULT_INTERVAL}
     * 
     * @param interval the interval to set
     */
    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    /**
     * Set auto scroll direction
     * 
     * @param direction {@link #LEFT} or {@link #RIGHT}, default is {@link #RIGHT}
     */
    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    /**
     * Whether stop auto scroll when touching, default is true
     * 
     * @param stopScrollWhenTouch
     */
    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch)
    {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /**
     * 下滑时设置滑动的速度因子
     *
     * @param scrollDurationFactor
     */
    public void setScrollDurationFactor(double scrollDurationFactor) {
        // scroller is null if the reflection in setViewPagerScroller failed, and this line then
        // throws NullPointerException.
        scroller.scrollDurationFactor = scrollDurationFactor;
    }


    /**
     * Replaces the ViewPager's scroller through reflection with one whose
     * scroll duration is scaled by the given factor.
     *
     * @param scrollFactor
     */
    public void setViewPagerScroller(int scrollFactor) {
        try {
            // Reads the private ViewPager fields by name; sInterpolator is static, hence
            // get(null). On failure the trace is printed and the default scroller stays.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scroller.scrollDurationFactor = scrollFactor;
            scrollerField.set(this, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param autoScrollEnable the autoScrollEnable to set
     */
    public void setAutoScrollEnable(boolean autoScrollEnable)
    {
        this.autoScrollEnable = autoScrollEnable;
    }

    /**
     * Each SCROLL_WHAT scrolls once and schedules the next, so the loop runs until the message is
     * removed. It runs on the Looper of the thread that created the handler.
     */
    public final class ScrollHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_WHAT) {
                scrollOnce();
                sendScrollMessage(interval);
            }
        }
    }
}
