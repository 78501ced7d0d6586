package com.quanoto.base.ui.loopviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager whose pages run in a circle. The given adapter is wrapped with one extra page at each
 * end (a copy of the last page before the first, and of the first after the last); when a scroll
 * settles on an extra page the pager jumps, without animation, to the real page it copies.
 * Callers see real positions only: getAdapter, getCurrentItem, setCurrentItem and the page change
 * listeners use the given adapter's positions. setCurrentItem(-1) and setCurrentItem(count) scroll
 * onto the extra pages, so a forward or backward step past the ends keeps its animation.
 */
public class LoopViewPager extends ViewPager {

    /**
     * Told the real position of each newly selected page.
     */
    public interface LoopPageChangeListener {
        void onPageChanged(int position);
    }

    private LoopAdapter mLoopAdapter;
    private LoopPageChangeListener mLoopPageChangeListener;
    private final List<OnPageChangeListener> mOuterListeners = new ArrayList<>();
    private OnPageChangeListener mSetListener;
    private boolean mNoScroll = false;
    private boolean mInnerStep = false;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addOnPageChangeListener(mInnerListener);
    }

    public void setLoopPageChangeListener(LoopPageChangeListener listener) {
        mLoopPageChangeListener = listener;
    }

    /**
     * While true, touches do not swipe the pages; programmatic scrolling still works.
     */
    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        boolean outer = mInnerStep;
        mInnerStep = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            mInnerStep = outer;
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        boolean outer = mInnerStep;
        mInnerStep = true;
        try {
            return super.performAccessibilityAction(action, arguments);
        } finally {
            mInnerStep = outer;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mLoopAdapter != null) {
            mLoopAdapter.mReal.unregisterDataSetObserver(mLoopAdapter.mObserver);
        }
        mLoopAdapter = adapter != null ? new LoopAdapter(adapter) : null;
        super.setAdapter(mLoopAdapter);
        if (mLoopAdapter != null && mLoopAdapter.realCount() > 0) {
            super.setCurrentItem(1, false);
        }
    }

    /**
     * The adapter given to setAdapter, not the wrapper.
     */
    @Override
    public PagerAdapter getAdapter() {
        return mLoopAdapter != null ? mLoopAdapter.mReal : null;
    }

    @Override
    public int getCurrentItem() {
        return toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mLoopAdapter == null || mLoopAdapter.realCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        super.setCurrentItem(mInnerStep ? item : item + 1, smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mOuterListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mOuterListeners.remove(listener);
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mSetListener = listener;
    }

    private int toRealPosition(int innerPosition) {
        int count = mLoopAdapter != null ? mLoopAdapter.realCount() : 0;
        if (count == 0) {
            return innerPosition;
        }
        int position = (innerPosition - 1) % count;
        return position < 0 ? position + count : position;
    }

    private List<OnPageChangeListener> outerListeners() {
        List<OnPageChangeListener> listeners = new ArrayList<>(mOuterListeners);
        if (mSetListener != null) {
            listeners.add(mSetListener);
        }
        return listeners;
    }

    private final OnPageChangeListener mInnerListener = new OnPageChangeListener() {
        private int mLastRealPosition = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int realPosition = toRealPosition(position);
            for (OnPageChangeListener listener : outerListeners()) {
                listener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = toRealPosition(position);
            if (realPosition == mLastRealPosition) {
                return;
            }
            mLastRealPosition = realPosition;
            for (OnPageChangeListener listener : outerListeners()) {
                listener.onPageSelected(realPosition);
            }
            if (mLoopPageChangeListener != null) {
                mLoopPageChangeListener.onPageChanged(realPosition);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE && mLoopAdapter != null) {
                int count = mLoopAdapter.realCount();
                int inner = LoopViewPager.super.getCurrentItem();
                // Settled on an extra page: move to the real page that it shows.
                if (count > 0 && (inner == 0 || inner == count + 1)) {
                    LoopViewPager.super.setCurrentItem(toRealPosition(inner) + 1, false);
                }
            }
            for (OnPageChangeListener listener : outerListeners()) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Shows the real adapter's pages at inner positions 1..count, with copies at 0 and count + 1.
     * Each inner position asks the real adapter for a new page, so the copies are separate views.
     */
    private final class LoopAdapter extends PagerAdapter {
        final PagerAdapter mReal;

        LoopAdapter(PagerAdapter real) {
            mReal = real;
            // A change in the real adapter changes the wrapper's pages too.
            real.registerDataSetObserver(mObserver);
        }

        final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                LoopAdapter.this.notifyDataSetChanged();
            }
        };

        int realCount() {
            return mReal.getCount();
        }

        @Override
        public int getCount() {
            int count = realCount();
            return count > 0 ? count + 2 : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return mReal.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mReal.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mReal.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return mReal.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mReal.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mReal.finishUpdate(container);
        }
    }
}
