/*
 * Goods detail banner area: a square QuanotoBanner plus a video overlay that is inflated lazily.
 * The view implements IBannerView for GoodsDetailBannerPresenter: setData hands the goods data to
 * the presenter, and the presenter builds a banner config and passes it back through setBanner.
 * onVideoClick inflates the overlay from a ViewStub on first use and then shows it. onVideoClose,
 * pauseVideo and getVideoVisibile act only while the overlay exists and is visible. setPreViewData
 * skips the presenter's binding and writes one video item straight into the presenter's state.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemModel;
import com.allania.star.goodsdetail.modules.detail.banner.BannerModel;
import com.allania.star.goodsdetail.modules.detail.ui.GoodsDetailFragment;
import com.allania.star.goodsdetail.modules.detail.utils.BaseUtils;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.core.util.ErrorReporter;
import com.quanoto.modules.brick.component.BaseFragment;
import app.shop.main.goodsdetail.R;
import app.shop.main.goodsdetail.modules.detail.contract.IBannerView;
import app.shop.main.goodsdetail.modules.detail.presenter.GoodsDetailBannerPresenter;

public class GoodsDetailBannerView extends RelativeLayout implements IBannerView {

    public FrameLayout mVideoContainer;
    public VideoView mVideoPlayerView;
    public GoodsDetailVideoControlView mVideoControlView;
    public GoodsDetailBannerPresenter mPresenter;


    public GoodsDetailBannerView(Context context) {
        this(context, null);
    }

    public GoodsDetailBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter is created before initView, so mQuanotoBanner is still null at this point.
        mPresenter = new GoodsDetailBannerPresenter(this);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.goodsdetail_banner_view, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mQuanotoBanner = (QuanotoBanner) findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = mQuanotoBanner.getLayoutParams();
        // With the width matching the parent, setting the height to the screen width makes the
        // banner roughly square.
        layoutParams.height = ScreenUtils.getScreenWidth();
        mQuanotoBanner.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = mQuanotoBanner.getLayoutParams();
        layoutParams1.height = ScreenUtils.getScreenWidth();
        mQuanotoBanner.setLayoutParams(layoutParams1);
    }

    public QuanotoBanner mQuanotoBanner;

    public QuanotoBanner getQuanotoBanner() {
        return mQuanotoBanner;
    }

    @Override
    public Context getBannerContext() {
        return getContext();
    }

    @Override
    public void setBanner(QuanotoBanner.BannerConfig config) {
        // The presenter calls this once it has built or updated its banner config.
        mQuanotoBanner.setBannerConfig(config);
    }

    @Override
    public void onVideoClick(final String path) {
        try {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_video_container);
            // The overlay is inflated only once. After inflation the stub is replaced, so later
            // calls find mVideoContainer set and skip straight to showing it.
            if (mVideoContainer == null && viewStub != null) {
                mVideoContainer = (FrameLayout) viewStub.inflate();
                mVideoPlayerView = (VideoView) findViewById(R.id.video_view);
                mVideoControlView = (GoodsDetailVideoControlView) findViewById(R.id.video_control_view);
                ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
                // The overlay gets the same height as the banner so it covers it exactly.
                layoutParams.height = ScreenUtils.getScreenWidth();
                mVideoContainer.setLayoutParams(layoutParams);
                mVideoControlView.bindVideoPlayerView(mVideoPlayerView);
                mVideoControlView.setOnControlListener(new GoodsDetailVideoControlView.ControlListener() {
                    @Override
                    public void onClose() {
                        // Closing only hides the container; the inflated views are kept for the
                        // next onVideoClick.
                        mVideoContainer.setVisibility(GONE);
                    }
                });
            }
            mVideoContainer.setVisibility(VISIBLE);
            mVideoControlView.setData(path);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public void onVideoClose() {
        // This does nothing unless the overlay has been inflated and is currently visible.
        if (mVideoContainer != null && mVideoContainer.getVisibility() == VISIBLE) {
            if (mVideoControlView != null) {
                mVideoControlView.close();
            }
        }
    }

    public void pauseVideo() {
        if (mVideoContainer != null && mVideoContainer.getVisibility() == VISIBLE) {
            if (mVideoControlView != null) {
                mVideoControlView.pause();
            }
        }
    }

    public boolean getVideoVisibile() {
        // This is false before the first onVideoClick, because mVideoContainer is still null then.
        return mVideoContainer != null && mVideoContainer.getVisibility() == VISIBLE;
    }

    public void setData(BaseFragment viewInfo,
                        boolean isSeller, GoodsDetail goodsDetail, SkuDataModel skuDataModel,
                        GoodsDetailFragment.DetailCallback listener) {
        // viewInfo is not passed on; the banner is filled later, when the presenter calls
        // setBanner.
        mPresenter.bindData(isSeller, goodsDetail, skuDataModel, listener);
    }

    public void setPreViewData(String broadUrl, int videoWidth, int videoHeight) {
        GoodsDetailBannerPresenter presenter = mPresenter;
        // The presenter's public fields are written directly: its image list is replaced by the
        // single preview URL.
        presenter.bannerType = 1;
        List<String> testPic = new ArrayList<>(1);
        testPic.add(broadUrl);
        List<ItemModel> list = new ArrayList<>(1);
        presenter.imageUrls.clear();
        presenter.imageUrls.addAll(testPic);
        if (!BaseUtils.isEmpty(presenter.imageUrls)) {
            for (int i = 0; i < presenter.imageUrls.size(); i++) {
                BannerModel item = new BannerModel();
                item.imageUrl = presenter.imageUrls.get(i);
                // Each item is flagged as video and carries the given size. For example, 720 and
                // 1280 give one BannerModel with width 720 and height 1280.
                item.isVideo = true;
                item.width = videoWidth;
                item.height = videoHeight;
                list.add(item);
            }
        }
        // The presenter's own config object is changed in place, so the presenter later sees these
        // items and a start position of 0.
        QuanotoBanner.BannerConfig mBannerConfig = presenter.bannerConfig;
        mBannerConfig.adapter = presenter.bannerAdapter;
        mBannerConfig.items = list;
        mBannerConfig.startPosition = 0;
        presenter.view.setBanner(mBannerConfig);
    }
}
