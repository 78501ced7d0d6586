/*
 * Hosts an auto-scrolling loop ViewPager and its page indicator, inflated from a layout into this
 * frame. Callers size the pager and its pages through setImageWidthHeight and
 * setClipViewPagerParams, then call setData. setData attaches the adapter, moves to the given
 * index and wires the indicator. It turns swiping and auto-scroll on only when there is more than
 * one banner. The adapter builds one inflated image page per position at the stored size, loads
 * its image and reports a one-based exposure position.
 */
package com.quanoto.modules.main.widget.kula;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quanoto.base.ui.event.EventConflictHelper;
import com.quanoto.base.ui.event.OnItemClickListener;
import com.quanoto.base.ui.loopviewpager.AutoScrollLoopViewPager;
import com.quanoto.base.ui.pageindicator.QuanotoPageIndicator;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.main.model.kula.ImageItemModel;
import com.quanoto.modules.statistics.track.ExposureItem;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposurePagerAdapter;
import com.allania.star.main.R;

import java.util.Collections;
import java.util.List;

/**
 * 无限轮播自定义view
 */
public class LoopBannerWidget extends FrameLayout {

    private EventConflictHelper mEventConflict;

    private AutoScrollLoopViewPager mViewPager;
    private QuanotoPageIndicator mIndicator;
    private LoopBannerAdapter mAdapter;

    public LoopBannerWidget(Context context) {
        super(context);
        initView(context);
    }

    public LoopBannerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoopBannerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from every constructor; the inflated layout must contain the pager and indicator ids,
     * as the casts require.
     */
    private void initView(Context context) {
        removeAllViews();
        mEventConflict = new EventConflictHelper();
        LayoutInflater.from(context).inflate(R.layout.loop_banner_widget, this, true);
        mViewPager = (AutoScrollLoopViewPager) findViewById(R.id.loop_banner_view);
        mIndicator = (QuanotoPageIndicator) findViewById(R.id.loop_indicator);
        mAdapter = new LoopBannerAdapter(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper sees each intercepted event first; the result still comes from the default
        // FrameLayout interception.
        mEventConflict.dispatch(this, ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 用于设置clip效果的loopview的一些参数
     *
     * <pre>
     *     pageMargins:内部child之间的间隙
     *     clipChildWidth:内部child宽度
     *     clipChildHeight:内部child高度
     * </pre>
     */
    public void setClipViewPagerParams(int pageMargins, int clipChildWidth, int clipChildHeight) {
        mViewPager.setPageMargin(ScreenUtils.dpToPx(14));
        // Reuses existing params when present so their other fields from the layout are kept.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(clipChildWidth, clipChildHeight);
        } else {
            params.width = clipChildWidth;
            params.height = clipChildHeight;
        }
        mViewPager.setLayoutParams(params);
        // Replaces the 14 dp margin set above, so the argument decides the final gap.
        mViewPager.setPageMargin(pageMargins);
        // Keeps three pages on each side alive, so neighbours exist to be drawn beside the
        // narrower current page.
        mViewPager.setOffscreenPageLimit(3);
        // Turning off clipping on both the pager and this frame lets neighbouring pages draw
        // outside the pager's bounds.
        mViewPager.setClipChildren(false);
        setClipChildren(false);
    }

    /**
     * 为轮播的viewpager设置Margin属性
     */
    public void setMarginParams(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        mViewPager.setPageMargin(0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
        // Does nothing when the pager has no layout params yet.
        if (params != null) {
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            params.rightMargin = rightMargin;
            params.bottomMargin = bottomMargin;
            mViewPager.setLayoutParams(params);
        }
    }

    public void setImageWidthHeight(int width, int height) {
        // Edits the params in place without calling setLayoutParams, so the pager takes the size
        // at its next layout pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
        }
        // Stored for pages built later by createPageView; pages already created keep their old
        // size until they are rebuilt.
        mAdapter.mImageWidth = width;
        mAdapter.mImageHeight = height;
    }

    /**
     * LoopBannerWidget自身的padding
     */
    public void setLoopPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setItemClickLisstener(OnItemClickListener listener) {
        mAdapter.mItemClickListener = listener;
    }

    public void setData(List<ImageItemModel> dataList, int index) {
        mAdapter.mImageList = dataList;
        // Re-setting the adapter makes the pager discard its current pages and build new ones from
        // the new list.
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter so the pager knows the new page count when it moves.
        mViewPager.setCurrentItem(index);
        int count = dataList != null ? dataList.size() : 0;
        mIndicator.setViewPager(mViewPager, index, count);
        mViewPager.setNoScroll(1 != count);
        // Zero or one banner turns swiping and auto-scroll off and hides the indicator; two or
        // more turn both on and show it.
        if (count > 1) {
            mViewPager.setNoScroll(false);
            mViewPager.setAutoScrollEnable(true);
            mViewPager.startAutoScroll();
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setNoScroll(true);
            mViewPager.setAutoScrollEnable(false);
            mIndicator.setVisibility(View.GONE);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void startAutoScroll() {
        mViewPager.stopAutoScroll();
        mViewPager.startAutoScroll();
    }

    public void stopAutoScroll() {
        mViewPager.stopAutoScroll();
    }

    static final class LoopBannerAdapter extends ExposurePagerAdapter {

        /**
         * Read by getCount and createPageView; null counts as empty.
         */
        List<ImageItemModel> mImageList;
        OnItemClickListener mItemClickListener;
        /**
         * Set by setImageWidthHeight; zero until then, which gives zero-sized pages.
         */
        int mImageWidth;
        int mImageHeight;
        private Context mContext;

        LoopBannerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mImageList != null ? mImageList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Compares by identity, so each page's key object must be the page view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes any data-change notification rebuild all pages
            // rather than keep stale ones.
            return POSITION_NONE;
        }

        @Override
        public View createPageView(ViewGroup container, int position) {
            // Inflating without a parent leaves the root without params; addView below supplies
            // them at image size.
            View view = LayoutInflater.from(mContext).inflate(R.layout.loop_banner_item, null, false);
            QuanotoImageView imageView = (QuanotoImageView) view.findViewById(R.id.quanoto_image_layout_view);
            ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(mImageWidth, mImageHeight);
            imageView.setOnClickListener(new BannerClickListener(this, position));
            // The cast requires the image view to sit in a RelativeLayout in the item layout; its
            // params are resized in place when present.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            if (params != null) {
                params.width = mImageWidth;
                params.height = mImageHeight;
            }
            imageView.setLayoutParams(params);
            container.addView(view, parentParams);
            // Requires a position within mImageList; the image is requested at the page size.
            ImageLoader.load(new ImageLoadRequest(imageView, mImageList.get(position).getImageUrl()), mImageWidth, mImageHeight);
            return view;
        }

        @Override
        public ExposureTrack getExposureTrack(int position) {
            ExposureTrack track = new ExposureTrack();
            ExposureItem exposureItem = new ExposureItem();
            exposureItem.Zone = "首页banner";
            // One-based, so page 0 is reported as "1"; the holder's click tracking uses the same
            // zone and numbering.
            exposureItem.position = String.valueOf(position + 1);
            track.setExContent(Collections.singletonList(exposureItem));
            track.setActionType("首页banner曝光");
            return track;
        }
    }

}
