/*
 * Shows a paged banner that fills a looping ViewPager from a TaskSource and settles touch
 * conflicts with scrolling parents. Subclasses supply the layout, the pager's id and a fresh
 * adapter. setData stores the source and calls updateView, which rebuilds the adapter from the
 * source's items. Each page change flushes the current source.
 */
package com.quanoto.base.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import click.DetectorConfig;
import com.quanoto.base.ui.event.MotionEventConflict;
import app.collection.CollectionUtils;
import app.task3.TaskSource;

import com.quanoto.base.ui.loopviewpager.LoopViewPager;

import java.util.List;

/**
 * Banner组件基类, 子类提供布局、ViewPager的id和Adapter.
 */
public abstract class AbsBannerWidget extends LinearLayout implements
        ViewPager.OnPageChangeListener, View.OnTouchListener {
    public ViewPager mViewPager;
    public AbsBannerPagerAdapter mPagerAdapter;
    /**
     * Holds the coordinates of the last ACTION_DOWN, which onInterceptTouchEvent compares against
     * each later move.
     */
    private MotionEventConflict mMotionEventConflict = new MotionEventConflict();
    public TaskSource mKoalaImageList;

    public AbsBannerWidget(Context context) {
        this(context, null);
    }

    public AbsBannerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsBannerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from the constructor, so a subclass's own field initializers have not run yet when
     * inflateView is called. inflateView must come before the findViewById lookup, or the pager id
     * will not resolve.
     */
    public void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflateView(context);
        // The view found by getViewPagerId must be a LoopViewPager, because the result is cast to
        // that type.
        mViewPager = (LoopViewPager) this.findViewById(getViewPagerId());
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setClipChildren(false);
        setClipChildren(false);
        setOnTouchListener(this);
    }

    /**
     * 由子类加载布局
     */
    public abstract void inflateView(Context context);

    @IdRes
    public abstract int getViewPagerId();

    @NonNull
    public abstract AbsBannerPagerAdapter getAdapter(Context context);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev != null) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mMotionEventConflict.mLastMotionX = ev.getX();
                mMotionEventConflict.mLastMotionY = ev.getY();
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Both deltas are measured from the down point, not from the previous move. For
                // example, dx=30 and dy=10 stops the parent from intercepting, while dx=5 and
                // dy=20 lets it intercept again.
                float dx = ev.getX() - mMotionEventConflict.mLastMotionX;
                float dy = ev.getY() - mMotionEventConflict.mLastMotionY;
                ViewParent parent = getParent();
                if (parent != null) {
                    // 横向滑动时禁止父View拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(Math.abs(dx) > Math.abs(dy));
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mKoalaImageList != null) {
            mKoalaImageList.flush();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mViewPager != null) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return mViewPager.dispatchTouchEvent(event);
        }
        return false;
    }

    public void setData(TaskSource imageList) {
        mKoalaImageList = imageList;
        updateView();
    }

    public void setOnItemClickListener(DetectorConfig listener) {
        // Adapter不处理点击, 该listener不会被使用
    }

    /**
     * Does nothing when the source is null or has no items, so the previous adapter stays in
     * place. Otherwise it builds a new adapter on every call.
     */
    public void updateView() {
        if (mKoalaImageList != null && !CollectionUtils.isEmpty(mKoalaImageList.getItems())) {
            int count = mKoalaImageList.getCount();
            mPagerAdapter = getAdapter(getContext());
            mPagerAdapter.mList = mKoalaImageList.getItems();
            mPagerAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(mPagerAdapter);
            // Keeps every page alive off screen, one per item.
            mViewPager.setOffscreenPageLimit(mKoalaImageList.getItems().size());
            // Starts at the position given by the source's getCount rather than at index 0.
            mViewPager.setCurrentItem(count);
        }
    }

    public static abstract class AbsBannerPagerAdapter extends PagerAdapter {

        public List<Object> mList;

        /**
         * instantiateItem in subclasses must return the page view itself, since identity decides
         * the match and destroyItem casts the object to View.
         */
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public final int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


}
