/*
 * Hosts an image carousel in a FrameLayout. initView reads the styled attributes, builds either a
 * looping auto-scroll pager or a plain ViewPager, and may add a text page indicator over it.
 * setUrlList stores the URLs and attaches an ImagePagerAdapter that loads one image per page;
 * setBigImgUrlList does the same with an adapter the caller supplies. Both then wire the active
 * indicator, start auto scroll, lock swiping for a single page and jump to the start position.
 * Calling showNumberPageIndicator(true) beforehand makes the next list call use the icon
 * indicator. dispatchTouchEvent and fixPtrRefreshConflict keep parent views from taking horizontal
 * swipes.
 */
package com.quanoto.modules.brick.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmefen.yiupin.R;
import com.facebook.drawee.generic.RoundingParams;
import com.quanoto.base.ui.loopviewpager.AutoScrollLoopViewPager;
import com.quanoto.base.ui.loopviewpager.LoopViewPager;
import com.quanoto.base.ui.pageindicator.IconPageIndicator;
import com.quanoto.base.ui.pageindicator.TextPageIndicator;
import com.quanoto.base.ui.ptr.PtrFrameLayout;
import com.quanoto.modules.brick.image.QuanotoImageView;

import app.util.ScreenUtils;
import app.util.StringUtils;

import ui.image.ImageLoadConfig;
import app.image3.ImageLoader;
import support.Helpers;

import java.util.ArrayList;
import java.util.List;

import pager.PagerAdapterListener;

public class Banner extends FrameLayout {
    public static final boolean DEFAULT_LOOP_SCROLL = true;
    public static final boolean DEFAULT_AUTO_SCROLL = false;
    public static final boolean DEFAULT_SHOW_PAGE_INDICATOR = true;
    public static final int DEFAULT_SCROLL_INTERVAL = 4000;
    public ViewPager mViewPager;
    public TextPageIndicator mIndicator;
    private IconPageIndicator mIconPageIndicator;
    /**
     * True only after showNumberPageIndicator(true) has created mIconPageIndicator, so the icon
     * branches in the set*UrlList methods find it non-null.
     */
    private boolean userIconPageIndicator = false;
    /**
     * Assigned by reference in the set*UrlList methods, so ImagePagerAdapter reads the caller's
     * own list for its page count and URLs.
     */
    private List<String> mUrlList;
    /**
     * Fired by a single click on any page built by ImagePagerAdapter.
     */
    public OnDoubleTapListener mDoubleTapListener;
    /**
     * Called only from the AutoScrollLoopViewPager callback, so it never fires in non-loop mode.
     */
    public OnLoopPageChangeListener mLoopPageChangeListener;
    public Context mContext;
    
    public boolean mLoopScroll;
    public boolean mAutoScroll;
    public boolean mShowPageIndicator;
    public int mScrollInterval;

    public Banner(final Context context) {
        this(context, null);
    }

    public Banner(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor nothing is built and mViewPager stays null.
        if (isInEditMode()) {
            return;
        }
        initView(context, attrs, defStyle);
    }

    private float mLastMotionX;
    private float mLastMotionY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only DOWN updates the stored point, so each MOVE compares against the touch start. For
        // example, dx 30 and dy 10 blocks parent interception, while dx 5 and dy 20 allows it
        // again.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                final float dx = x - mLastMotionX;
                final float dy = y - mLastMotionY;
                if (Math.abs(dx) > Math.abs(dy)) {
                    //横向滑动时禁止父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // The event always goes on to the children; the result comes from the superclass.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Does nothing if either value is null; each call adds one more listener.
     */
    public void fixPtrRefreshConflict(PtrFrameLayout ptrFrameLayout) {
        if (ptrFrameLayout != null && mViewPager != null) {
            mViewPager.addOnPageChangeListener(new PageScrollRefreshListener(ptrFrameLayout));
        }
    }

    /**
     * Running it again clears all children, resets mUrlList to empty and builds a new pager.
     */
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        mUrlList = new ArrayList<String>();
        removeAllViews();
        // Defaults apply when attrs is null or an attribute is missing; recycle must come after
        // the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Helpers.BannerViewStyleable, defStyle, 0);
        mLoopScroll = typedArray.getBoolean(2, DEFAULT_LOOP_SCROLL);
        mAutoScroll = typedArray.getBoolean(0, DEFAULT_AUTO_SCROLL);
        mShowPageIndicator = typedArray.getBoolean(4, DEFAULT_SHOW_PAGE_INDICATOR);
        mScrollInterval = typedArray.getInt(3, DEFAULT_SCROLL_INTERVAL);
        typedArray.recycle();

        // Only this branch makes mViewPager an AutoScrollLoopViewPager. Auto scroll, the scroll
        // interval, the duration factor and setNoScroll take effect only in loop mode.
        if (mLoopScroll) {
            AutoScrollLoopViewPager pager = new AutoScrollLoopViewPager(mContext);
            pager.setInterval(mScrollInterval);
            pager.setLoopPageChangeListener(new LoopViewPager.LoopPageChangeListener() {
                @Override
                public void onPageChanged(int position) {
                    if (mLoopPageChangeListener != null) {
                        mLoopPageChangeListener.onLoopPageChanged();
                    }
                }
            });
            mViewPager = pager;
            pager.setAutoScrollEnable(mAutoScroll);
        } else {
            mViewPager = new ViewPager(mContext);
        }
        final FrameLayout.LayoutParams viewPagerHolderParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The pager is added first, so an indicator added later draws on top of it.
        addView(mViewPager, viewPagerHolderParams);

        // mIndicator exists only when this attribute is true. The set*UrlList methods use it in
        // text mode and pass over it when it is missing.
        if (mShowPageIndicator) {
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_margin_bottom);
            final int padding = getResources().getDimensionPixelSize(R.dimen.quanoto_banner_indicator_padding);
            // Inflated with this as parent but not attached, so the params set below are the ones
            // used.
            final TextPageIndicator mTextPageIndicator = (TextPageIndicator) LayoutInflater.from(getContext()).inflate(R.layout.quanoto_text_indicator, this, false);
            mTextPageIndicator.setPadding(padding,padding,padding,padding);
            final LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same gravity as the icon indicator in showNumberPageIndicator.
            params.gravity = 81;
            params.bottomMargin = bottomMargin;
            mIndicator = mTextPageIndicator;
            addView(mIndicator, params);
        }
    }

    public final class ImagePagerAdapter extends PagerAdapter implements PagerAdapterListener {

        @Override
        public void onAdapterEvent() {

        }

        @Override
        public int getCount() {
            return mUrlList != null ? mUrlList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Because of POSITION_NONE, notifyDataSetChanged destroys and rebuilds every page
            // instead of keeping existing ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The layout's root must be a QuanotoImageView, because it is cast as one. With a null
            // root, the params are supplied when it is added to the container.
            View imageLayout = LayoutInflater.from(mContext).inflate(R.layout.quanoto_image_layout, null);
            ((QuanotoImageView) imageLayout).setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );

            // A single click reports onDoubleTap.
            imageLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDoubleTapListener != null) {
                        mDoubleTapListener.onDoubleTap();
                    }
                }
            });
            container.addView(imageLayout, params);

            // Any failure while computing the size or loading is printed. The page is still added
            // and returned, just without an image.
            try {
                float aspectRatio = StringUtils.getAspectRatio(mUrlList.get(position));

                // The width is the screen width less 30dp, and the height is that width divided by
                // the ratio, truncated. For example, a 1080px screen at density 3 gives 1080 − 90
                // = 990, and a ratio of 2.0 gives a height of 495.
                int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30.0F));
                int height = (int) (width/aspectRatio);

                ImageLoadConfig config = new ImageLoadConfig();
                config.imageUrl = mUrlList.get(position);
                config.view = (QuanotoImageView) imageLayout;
                config.roundingParams  = new RoundingParams().setCornersRadius(ScreenUtils.dp2px(4.0F));
                ImageLoader.setSizeAndDisplay(config, width, height);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This view is the page key that isViewFromObject compares by identity.
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 提供单击回调接口
     */
    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    public void setLoopPageChangeListener(OnLoopPageChangeListener mLoopPageChangeListener) {
        this.mLoopPageChangeListener = mLoopPageChangeListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener l) {
        mDoubleTapListener = l;
    }

    /**
     * This sets the same field as setOnDoubleTapListener, so whichever is called last wins.
     */
    public void setOnItemClickListener(OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    public interface OnLoopPageChangeListener {
        void onLoopPageChanged();
    }

    /**
     * A null list is ignored and the previous state is kept. The caller's adapter builds the
     * pages, while urlList sizes the indicator, the single-page check and the position bound.
     */
    public void setBigImgUrlList(final List<String> urlList, int initPosition, PagerAdapter adapter) {
        if (urlList == null) {
            return;
        }
        mUrlList = urlList;
        mViewPager.setAdapter(adapter);

        // The text indicator is used only when icon mode is off and the indicator was created in
        // initView.
        if (!userIconPageIndicator && mIndicator != null) {
            mIndicator.setViewPager(mViewPager, mViewPager.getCurrentItem(), urlList.size());
            mIndicator.notifyDataSetChanged();
        } else if (userIconPageIndicator) {
            mIconPageIndicator.setViewPager(this.mViewPager, this.mViewPager.getCurrentItem());
            mIconPageIndicator.notifyDataSetChanged();
        }
        if (!userIconPageIndicator && mIndicator != null) {
            // Shown only for two or more URLs; with one URL it is GONE.
            mIndicator.setVisibility(mShowPageIndicator && 1 < mUrlList.size() ? VISIBLE : GONE);
        } else if (userIconPageIndicator) {
            mIconPageIndicator.setVisibility(userIconPageIndicator && mShowPageIndicator && 1 < mUrlList.size() ? VISIBLE : GONE);
        }
        // Auto scroll restarts on every list change while it is enabled.
        if (mAutoScroll && mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).startAutoScroll();
        }
        // Swiping is locked for exactly one page and unlocked again for two or more.
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).setNoScroll(1 == mUrlList.size());
        }
        // An out-of-range position such as -1 keeps the pager's current item. It runs after
        // setAdapter so that the target page exists.
        if (initPosition >= 0 && initPosition < urlList.size()) {
            mViewPager.setCurrentItem(initPosition);
        }
    }

    public void setUrlList(final List<String> urlList, int initPosition) {
        if (urlList == null) {
            return;
        }
        mUrlList = urlList;
        // Each call makes a new adapter, so every page is rebuilt from the new list.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);

        if (!userIconPageIndicator && mIndicator != null) {
            mIndicator.setViewPager(mViewPager, mViewPager.getCurrentItem(), urlList.size());
            mIndicator.notifyDataSetChanged();
        } else if (userIconPageIndicator) {
            mIconPageIndicator.setViewPager(this.mViewPager, this.mViewPager.getCurrentItem());
            mIconPageIndicator.notifyDataSetChanged();
        }
        if (!userIconPageIndicator && mIndicator != null) {
            mIndicator.setVisibility(mShowPageIndicator && 1 < mUrlList.size() ? VISIBLE : GONE);
        } else if (userIconPageIndicator) {
            mIconPageIndicator.setVisibility(userIconPageIndicator && mShowPageIndicator && 1 < mUrlList.size() ? VISIBLE : GONE);
        }
        if (mAutoScroll && mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).startAutoScroll();
        }
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).setNoScroll(1 == mUrlList.size());
        }
        if (initPosition >= 0 && initPosition < urlList.size()) {
            mViewPager.setCurrentItem(initPosition);
        }
    }

    /**
     * 设置viewpager切换时间
     */
    public void setViewPagerScroller(int factor) {
        // The factor is ignored in non-loop mode.
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).setScrollDurationFactor(factor);
        }
    }

    /** 控制是否使用用户指定的IconPageIndicator，默认使用系统的
     * @param userIconPageIndicator true使用用户指定的IconPageIndicator; false使用系统的TextPageIndicator
     */
    public void showNumberPageIndicator(boolean userIconPageIndicator) {
        // With true, both indicators are removed and a fresh icon indicator is created; with
        // false, only the flag changes.
        if(userIconPageIndicator) {
            if (userIconPageIndicator) {
                removeView(mIndicator);
                removeView(mIconPageIndicator);
            }
            final FrameLayout.LayoutParams pageIndicatorHolderParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = ScreenUtils.dpToPxTruncated(10);
            pageIndicatorHolderParams.gravity = 81;
            // This gives a 10dp bottom margin.
            pageIndicatorHolderParams.setMargins(0, 0, 0, padding);
            mIconPageIndicator = new IconPageIndicator(getContext());
            // A color of 0 makes the background transparent.
            mIconPageIndicator.setBackgroundColor(0);
            mIconPageIndicator.setIndicatorSpace(ScreenUtils.dp2px(5.0F), 0);
            addView(mIconPageIndicator, pageIndicatorHolderParams);
        }
        this.userIconPageIndicator = userIconPageIndicator;
    }

    public void startScroll() {
        // This is a no-op unless the banner was built in loop mode.
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).startAutoScroll();
        }
    }

    public void stopScroll() {
        // This is a no-op unless the banner was built in loop mode.
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).stopAutoScroll();
        }
    }
}
