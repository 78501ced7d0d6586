/*
 * Shows a full-size QuanotoViewPager with an optional indicator view stacked on top, all driven by
 * one BannerConfig. setBannerConfig stores the config and wires in a new adapter only when it
 * changed. It then rebuilds the page list from the items plus an optional extra page and swaps the
 * indicator when it differs. Page scroll and selection events from the pager are forwarded to the
 * config's pageListener while one is set.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.allania.star.goodsdetail.modules.detail.viewpager.QuanotoViewPager;

import java.util.ArrayList;
import java.util.List;

import app.share.AppContextHolder;
import com.allania.star.goodsdetail.modules.detail.utils.BaseUtils;
import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter;
import adapter.ItemModel;
import com.allania.star.goodsdetail.modules.detail.pager.PageIndicator;

/**
 * @desc：轮播器
 */
public class QuanotoBanner extends FrameLayout implements QuanotoViewPager.OnPageChangeListener{

    public QuanotoViewPager mQuanotoViewPager;
    public MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Last config passed to setBannerConfig; the page callbacks read its pageListener.
     */
    public BannerConfig mQuanotoBannerConfigBuilder;
    /**
     * Pages handed to the adapter: the config items followed by the extra item, if any.
     */
    public List<ItemModel> mTypeList = new ArrayList<>();

    public Context mContext;
    public View mIndicatorView;

    public QuanotoBanner(Context context) {
        this(context, null);
    }

    public QuanotoBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuanotoBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // The pager fills the frame; indicator views added later draw above it.
        mQuanotoViewPager = new QuanotoViewPager(mContext);
        mQuanotoViewPager.addOnPageChangeListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mQuanotoViewPager, layoutParams);
    }

    @Override
    public void onPageScrolled(int position, int positionOffsetPixels) {
        // Nothing is forwarded until a config with a listener has been set.
        if (mQuanotoBannerConfigBuilder != null && mQuanotoBannerConfigBuilder.pageListener != null) {
            mQuanotoBannerConfigBuilder.pageListener.onPageScrolled(position, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mQuanotoBannerConfigBuilder != null && mQuanotoBannerConfigBuilder.pageListener != null) {
            mQuanotoBannerConfigBuilder.pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mQuanotoBannerConfigBuilder != null && mQuanotoBannerConfigBuilder.pageListener != null) {
            mQuanotoBannerConfigBuilder.pageListener.onPageScrollStateChanged(state);
        }
    }

    public void setBannerConfig(BannerConfig bannerConfig){
        if (bannerConfig == null) {
            return;
        }
        // Stored before the empty check, so a config with no items still takes over the page
        // listener but leaves the pages and indicator as they were.
        mQuanotoBannerConfigBuilder = bannerConfig;

        if(BaseUtils.isEmpty(bannerConfig.items)) {
            return;
        }

        // Reference comparison: passing the same adapter again only refreshes its items.
        if (mMultiTypeAdapter != bannerConfig.adapter) {
            mMultiTypeAdapter = bannerConfig.adapter;
            mQuanotoViewPager.setAdapter(mMultiTypeAdapter);

        }

        mTypeList.clear();
        int startPosition = bannerConfig.startPosition;
        int itemSize = 0;
        if (!BaseUtils.isEmpty(bannerConfig.items)) {
            itemSize = bannerConfig.items.size();
            // Out-of-range starts fall back to the first page: with 3 items, a startPosition of 5
            // starts at 0.
            if (startPosition >= itemSize) {
                startPosition = 0;
            }
            mTypeList.addAll(bannerConfig.items);
        }

        // The extra page is appended after the items but not counted in itemSize, so with 3 items
        // and an extra page the adapter gets 4 while the indicator is told 3.
        if (bannerConfig.extraItem != null) {
            mTypeList.add(bannerConfig.extraItem);
        }

        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.replaceItems(mTypeList);
        }

        // The indicator is replaced only when a different view is passed, and indicatorParams is
        // read only then.
        if (bannerConfig.indicatorView != mIndicatorView) {
            if (mIndicatorView!= null) {
                removeView(mIndicatorView);
            }
            mIndicatorView = bannerConfig.indicatorView;
            // A PageIndicator is attached to the pager with the start position and item count;
            // other views are just added.
            if (mIndicatorView instanceof PageIndicator) {
                ((PageIndicator) mIndicatorView).attachToRecyclerView(mQuanotoViewPager, startPosition, itemSize);
            }
            if (mIndicatorView != null) {
                addView(bannerConfig.indicatorView, bannerConfig.indicatorParams == null ? getDefaultLayoutParam() : bannerConfig.indicatorParams);
            }
        }

        // Runs on every call, so the indicator follows the new start position even when the same
        // view was kept.
        if (mIndicatorView instanceof PageIndicator) {
            ((PageIndicator) mIndicatorView).setCurrentPosition(startPosition, itemSize);
        }
    }

    private FrameLayout.LayoutParams getDefaultLayoutParam(){
        // Wrap-content with no gravity puts the indicator in the frame's top-left corner.
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static FrameLayout.LayoutParams getNumberIndicatorLayoutParam() {
        // A 35 x 18 dp box, centered at the bottom with a 9 dp bottom margin, sized for the view
        // from getNumberIndicator.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UiUtils.dpToPx(35.0F), UiUtils.dpToPx(18.0F));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, 0,  UiUtils.dipToPx(9));
        return layoutParams;
    }

    public static View getNumberIndicator() {
        // Inflated with the application context and no parent, so its layout params come from
        // setBannerConfig when it is added.
        return LayoutInflater.from(AppContextHolder.application).inflate(R.layout.goodsdetail_quanoto_number_page_indecator1, null, false);
    }

    public static class BannerConfig {
        // 适配器
        public MultiTypeAdapter adapter = null;
        // 数据列表
        public List<ItemModel> items = null;
        // 延展页
        public ItemModel extraItem = null;
        // 初始选择的Position
        public int startPosition = 0;
        // 轮播器下面的控制View
        public View indicatorView = null;
        // 轮播器下面的控制View的布局参数
        public FrameLayout.LayoutParams indicatorParams = null;
        // 轮播器页面滑动监听
        public QuanotoViewPager.OnPageChangeListener pageListener;

    }
}
