/*
 * Shows one dot per page in a LinearLayout and draws the current page's dot with the selected
 * drawable. The constructors run initView, which reads the spacing, the orientation and both
 * drawables from styled attributes. setViewPager makes this view the pager's page listener, and
 * its three-argument form builds the dots through setIndicatorNum. onPageSelected then repaints
 * the dots through setCurrentItem.
 */
package com.quanoto.base.ui.pageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zalmefen.yiupin.R;

import app.util.DebugLog;

import support.Helpers;

/**
 * 特别版本页面指示器.用点来指示页码数
 */

public class QuanotoPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;

    public int mIndicatorSpace;
    public int mSelected;
    public int mUnselected;
    /**
     * A value equal to DEFAULT_ORIENTATION puts the gap above each dot after the first; any other
     * value puts it to the left.
     */
    public int orientation;
    private static final int DEFAULT_ORIENTATION = 1;

    private ViewPager.OnPageChangeListener mListener;
    /**
     * Recycled at the end of initView, so it must not be read afterwards.
     */
    public TypedArray styledAttributes;

    /**
     * Wrap-content, so the dot's size comes from its drawable.
     */
    private ImageView buildIndicator() {
        ImageView imagePoint = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imagePoint.setLayoutParams(layoutParams);
        return imagePoint;
    }

    /**
     * Called from the constructor, where a subclass override runs instead, before that subclass's
     * field initializers. Indices 0 to 3 are the spacing, the orientation, the selected drawable
     * and the unselected drawable, each with a resource default.
     */
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        removeAllViews();
        int indicatorSpace = this.getResources().getDimensionPixelSize(R.dimen.title_image_padding_bottom);
        styledAttributes = context.obtainStyledAttributes(attrs, Helpers.PageIndicatorParamsStyleable, defStyle, 0);
        mSelected = styledAttributes.getResourceId(2, R.drawable.indicator_selected);
        mUnselected = styledAttributes.getResourceId(3, R.drawable.indicator_no_selected);
        mIndicatorSpace = styledAttributes.getDimensionPixelSize(0, indicatorSpace);
        orientation = styledAttributes.getInt(1, DEFAULT_ORIENTATION);
        styledAttributes.recycle();
    }

    public QuanotoPageIndicator(Context context) {
        this(context, null);
    }

    public QuanotoPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuanotoPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Passing the pager already attached does nothing; otherwise the old pager's listener is
     * cleared, and a pager without an adapter throws IllegalStateException. The dots are not built
     * here.
     */
    public void setViewPager(ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Clear us from the old pager.
            mViewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        view.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * The dot count comes from childCount, not from the adapter.
     */
    public void setViewPager(ViewPager view, int initialPosition, int childCount) {
        setViewPager(view);
        DebugLog.traceMessage("childCount:" + childCount + "--initialPosition:" + initialPosition);
        setIndicatorNum(childCount, initialPosition);
    }

    /**
     * Each child is cast to ImageView. With three dots and position 1, only the middle dot gets
     * mSelected; an out-of-range position selects none.
     */
    public void setCurrentItem(int position) {
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView v = (ImageView) this.getChildAt(i);
            if (i == position) {
                v.setImageResource(mSelected);
            } else {
                v.setImageResource(mUnselected);
            }
        }
    }

    /**
     * Zero leaves the view empty. For cnt 3 and current 0, dot 0 is selected with no gap, and dots
     * 1 and 2 are unselected, each with mIndicatorSpace before it.
     */
    public void setIndicatorNum(int cnt, int current) {
        if (cnt < 0) {
            throw new IllegalArgumentException("indicator number must >= 0");
        }

        this.removeAllViews();
        for (int i = 0; i < cnt; i++) {
            ImageView imageView = buildIndicator();
            if (i != 0) {
                LinearLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
                if (orientation != DEFAULT_ORIENTATION) {
                    params.setMargins(mIndicatorSpace, 0, 0, 0);
                } else {
                    params.setMargins(0, mIndicatorSpace, 0, 0);
                }
            }
            if (i == current) {
                imageView.setImageResource(mSelected);
            } else {
                imageView.setImageResource(mUnselected);
            }
            this.addView(imageView);
        }
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

}
