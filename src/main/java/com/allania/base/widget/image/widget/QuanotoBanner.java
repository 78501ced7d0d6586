/*
 * A full-size image carousel: initView builds the pager, either a looping auto-scroll pager or a
 * plain ViewPager, and lays a page indicator over its bottom edge. setUrlList installs the inner
 * ImagePagerAdapter, which inflates one image view per URL and loads it; setBigImgUrlList installs
 * a caller-supplied adapter instead. Both then refresh the indicator, start auto-scroll if
 * enabled, and jump to the requested page. The indicator is either a text indicator or a number
 * indicator, chosen by mShowNewUI. Touch dispatch keeps horizontal swipes away from scrolling
 * parents.
 */
package com.allania.base.widget.image.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.loopviewpager.AutoScrollLoopViewPager;
import com.quanoto.base.ui.loopviewpager.LoopViewPager;
import com.quanoto.base.ui.pageindicator.NumberPageIndicator;
import com.quanoto.base.ui.pageindicator.TextPageIndicator;
import com.quanoto.modules.brick.image.QuanotoImageView;

import app.util.ScreenUtils;

import app.util2.CommonUtils;

import app.collection.CollectionUtils;

import app.image3.ImageLoader;

import ui.image.ImageLoadConfig;

import java.util.ArrayList;
import java.util.List;

public class QuanotoBanner extends FrameLayout {

    public static final boolean DEFAULT_AUTO_SCROLL = false;
    public static final boolean DEFAULT_LOOP_SCROLL = true;
    public static final boolean DEFAULT_SHOW_PAGE_INDICATOR = true;
    public static final int DEFAULT_SCROLL_INTERVAL = 4000;

    public ViewPager mViewPager;
    public boolean mAutoScroll;
    public boolean mLoopScroll;
    public boolean mShowPageIndicator;
    public int mScrollInterval;
    public TextPageIndicator mIndicator;
    private List<String> mUrlList;
    public Context mContext;
    public OnLoopPageChangeListener mLoopPageChangeListener;
    public NumberPageIndicator mNumberIndicator;
    private boolean mShowNewUI;
    private FrameLayout.LayoutParams mNumberIndicatorLp;
    /**
     * Set only by the two-argument constructor; when true, initView skips reading XML attributes
     * and relies on the flags already set through the setters, with mAutoScroll left false.
     */
    public boolean mUserDefine;

    public QuanotoBanner(Context context) {
        this(context, null);
    }

    /**
     * Unlike the other constructors, this one never calls initView, so mViewPager stays null until
     * the caller sets the flags and calls initView; setUrlList before that would fail.
     */
    public QuanotoBanner(Context context, boolean userDefine) {
        super(context, null, 0);
        mUserDefine = userDefine;
    }

    public QuanotoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuanotoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout editor preview gets an empty frame, with no pager and no indicator.
        if (this.isInEditMode()) {
            return;
        }
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Places the number indicator in the bottom-left corner: 35 by 18 dp, with a 17 dp left margin
     * and a 9 dp bottom margin.
     */
    private LayoutParams getDefaultLayoutParam() {
        LayoutParams lp = new LayoutParams(ScreenUtils.dp2px(35.0F), ScreenUtils.dp2px(18.0F));
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        lp.setMargins(ScreenUtils.dpToPxTruncated(17), 0, 0, ScreenUtils.dpToPxTruncated(9));
        return lp;
    }

    private void showIndicator() {
        if (!mShowPageIndicator) {
            return;
        }
        if (mShowNewUI) {
            showNumberIndicator();
        } else {
            showTextIndicator();
        }
    }

    /**
     * Uses the caller's layout params from showNewUI(boolean, LayoutParams) when given, otherwise
     * the bottom-left default.
     */
    private void showNumberIndicator() {
        mNumberIndicator = (NumberPageIndicator) LayoutInflater.from(getContext()).inflate(R.layout.quanoto_number_page_indecator, this, false);
        addView(mNumberIndicator, mNumberIndicatorLp == null ? getDefaultLayoutParam() : mNumberIndicatorLp);
    }

    /**
     * The text indicator spans the full width and sits bottom-centred, 7 dp above the bottom edge,
     * with equal padding on all four sides.
     */
    private void showTextIndicator() {
        int bottomMargin = ScreenUtils.dpToPxTruncated(7);
        int padding = getResources().getDimensionPixelSize(R.dimen.quanoto_banner_indicator_padding);
        mIndicator = (TextPageIndicator) LayoutInflater.from(getContext()).inflate(R.layout.quanoto_page_indicator, this, false);
        mIndicator.setPadding(padding, padding, padding, padding);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = bottomMargin;
        addView(mIndicator, layoutParams);
    }

    private void updateIndicator(int count) {
        if (mShowNewUI) {
            updateNumberIndicator();
        } else {
            updateTextIndicator(count);
        }
    }

    private void updateNumberIndicator() {
        if (mNumberIndicator == null) {
            return;
        }
        mNumberIndicator.setViewPager(mViewPager, mViewPager.getCurrentItem());
        // The indicator is hidden when there is only one image, so a single-image banner shows no
        // page count.
        mNumberIndicator.setVisibility(mShowPageIndicator && mUrlList.size() > 1 ? VISIBLE : GONE);
    }

    private void updateTextIndicator(int count) {
        if (mIndicator == null) {
            return;
        }
        mIndicator.setViewPager(mViewPager, mViewPager.getCurrentItem(), count);
        mIndicator.notifyDataSetChanged();
        mIndicator.setVisibility(mShowPageIndicator && mUrlList.size() > 1 ? VISIBLE : GONE);
    }

    /**
     * Passing false only records the flag; an existing number indicator stays, and the text
     * indicator is not rebuilt. Passing true swaps the text indicator for a number indicator,
     * adding it only once, and syncs it at once if an adapter is already set.
     */
    public void showNewUI(boolean enable) {
        mShowNewUI = enable;
        if (!mShowNewUI) {
            return;
        }
        // 移除旧的文字指示器，改用数字指示器。
        if (mIndicator != null) {
            removeView(mIndicator);
            mIndicator = null;
        }
        if (mNumberIndicator != null) {
            return;
        }
        showNumberIndicator();
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            updateNumberIndicator();
        }
    }

    public void showNewUI(boolean enable, FrameLayout.LayoutParams lp) {
        // Stored before delegating so that showNumberIndicator picks it up; if a number indicator
        // already exists, the new params are not applied.
        mNumberIndicatorLp = lp;
        showNewUI(enable);
    }

    private float mLastMotionX;
    private float mLastMotionY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both deltas are measured from the ACTION_DOWN point, not from the previous move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastMotionX;
                float dy = ev.getY() - mLastMotionY;
                // A mostly horizontal drag, say dx=30 and dy=10, stops the parent from
                // intercepting, so the pager keeps the swipe. A mostly vertical drag, or a tie,
                // lets the parent scroll.
                if (Math.abs(dx) > Math.abs(dy)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initView(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        // Clears any earlier pager and indicator and resets the URL list, so calling initView
        // again rebuilds the banner from the current flags.
        removeAllViews();
        mUrlList = new ArrayList<>();
        if (!mUserDefine) {
            // Attribute indices: 2 is the loop flag, 0 auto-scroll, 4 indicator visibility and 3
            // the interval in milliseconds, each falling back to the DEFAULT_ constants.
            TypedArray a = context.obtainStyledAttributes(attrs, CommonUtils.autoScrollAttrs, defStyle, 0);
            mLoopScroll = a.getBoolean(2, DEFAULT_LOOP_SCROLL);
            mAutoScroll = a.getBoolean(0, DEFAULT_AUTO_SCROLL);
            mShowPageIndicator = a.getBoolean(4, DEFAULT_SHOW_PAGE_INDICATOR);
            mScrollInterval = a.getInt(3, DEFAULT_SCROLL_INTERVAL);
            a.recycle();
        }
        if (mLoopScroll) {
            AutoScrollLoopViewPager viewPager = new AutoScrollLoopViewPager(mContext);
            viewPager.setInterval(mScrollInterval);
            // The inner listener is attached once here and reads mLoopPageChangeListener on each
            // page change, so setLoopPageChangeListener works whenever it is called.
            viewPager.setLoopPageChangeListener(new LoopViewPager.LoopPageChangeListener() {
                @Override
                public void onPageChanged(int position) {
                    if (mLoopPageChangeListener == null) {
                        return;
                    }
                    mLoopPageChangeListener.onLoopPageChanged(position);
                }
            });
            mViewPager = viewPager;
            viewPager.setAutoScrollEnable(mAutoScroll);
        } else {
            mViewPager = new ViewPager(mContext);
        }
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Runs after the pager is added, so the indicator is drawn on top of the pages.
        showIndicator();
    }

    /**
     * The supplied adapter renders the pages; mUrlList is used here only for the indicator count
     * and visibility.
     */
    public void setBigImgUrlList(List<String> bigImgUrlList, int currentPosition, PagerAdapter adapter) {
        // A null or empty list is ignored, so the previous images and adapter stay in place.
        if (CollectionUtils.isEmpty(bigImgUrlList)) {
            return;
        }
        mUrlList = bigImgUrlList;
        mViewPager.setAdapter(adapter);
        updateIndicator(bigImgUrlList.size());
        if (mAutoScroll && mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).startAutoScroll();
        }
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).setNoScroll(1 == mUrlList.size());
        }
        // An out-of-range position such as -1 leaves the pager on whatever item the adapter starts
        // it on.
        if (currentPosition >= 0 && currentPosition < bigImgUrlList.size()) {
            mViewPager.setCurrentItem(currentPosition);
        }
    }

    public void setUrlList(List<String> urlList, int currentPosition) {
        if (CollectionUtils.isEmpty(urlList)) {
            return;
        }
        mUrlList = urlList;
        // A new adapter on each call replaces all the previous pages.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        mViewPager.setAdapter(adapter);
        updateIndicator(urlList.size());
        // Auto-scroll starts only when the flag is set; startScroll can start it regardless of the
        // flag.
        if (mAutoScroll && mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).startAutoScroll();
        }
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).setNoScroll(1 == mUrlList.size());
        }
        if (currentPosition >= 0 && currentPosition < urlList.size()) {
            mViewPager.setCurrentItem(currentPosition);
        }
    }

    public void setViewPagerScroller(int duration) {
        // Has no effect on a plain ViewPager, which is the case when looping is off; the same
        // holds for startScroll and stopScroll.
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).setScrollDurationFactor(duration);
        }
    }

    public void startScroll() {
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).startAutoScroll();
        }
    }

    public void stopScroll() {
        if (mViewPager instanceof AutoScrollLoopViewPager) {
            ((AutoScrollLoopViewPager) mViewPager).stopAutoScroll();
        }
    }

    public final class ImagePagerAdapter extends PagerAdapter {
        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page on a data change,
         * rather than reusing old image views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            QuanotoImageView imageView = (QuanotoImageView)LayoutInflater.from(mContext).inflate(R.layout.quanoto_image_layout, null);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A tap on any page reports to mDoubleTapListener without passing the page position.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDoubleTapListener != null) {
                        mDoubleTapListener.onBannerClick();
                    }
                }
            });
            container.addView(imageView, params);
            // If the URL lookup or image load throws, the exception is printed and the page
            // remains as an empty image view.
            try {
                ImageLoadConfig imageLoadConfig = new ImageLoadConfig();
                imageLoadConfig.imageUrl = mUrlList.get(position);
                imageLoadConfig.view = imageView;
                ImageLoader.displayImage(imageLoadConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Guards against a null list, which setUrlList never stores because it returns early
            // on an empty list.
            return mUrlList != null ? mUrlList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void setOnItemClickListener(OnBannerClickListener listener) {
        // Shares one field with setOnDoubleTapListener, so whichever of the two is called last
        // replaces the other's listener.
        mDoubleTapListener = listener;
    }

    public OnBannerClickListener mDoubleTapListener;

    public interface OnLoopPageChangeListener {
        void onLoopPageChanged(int position);
    }

    public void setLoopPageChangeListener(OnLoopPageChangeListener listener) {
        mLoopPageChangeListener = listener;
    }

    public void setShowPageIndicator(boolean showPageIndicator) {
        // Read only by showIndicator during initView and by the indicator updates, so set it
        // before initView to control whether an indicator is created.
        mShowPageIndicator = showPageIndicator;
    }

    public void setLoopScroll(boolean loopScroll) {
        // Takes effect only at the next initView call, which chooses the pager type.
        mLoopScroll = loopScroll;
    }

    public void setOnDoubleTapListener(OnBannerClickListener listener) {
        mDoubleTapListener = listener;
    }

    public interface OnBannerClickListener {
        void onBannerClick();
    }
}
