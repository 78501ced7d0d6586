/*
 * Shows one goods detail page made of a banner, an upper info section and a web view holding the
 * graphic detail, filled from fragment arguments. onCreateView reads those arguments and either
 * binds full data, or for multi-load and preload-only cases shows a preview first; the host can
 * call bindData later to fill the views. The host Activity is cast to DetailCallback,
 * OnShopViewActionListener and StatusChangeListener, and to GoodsDetailActivity in preload mode.
 * The web view is built once in bindData and torn down in onDestroy, and event-bus registration
 * lasts from onCreateView to onDestroyView.
 */
package com.allania.star.goodsdetail.modules.detail.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.service.login.model.ShopCommission;
import com.quanoto.base.util.ObjectUtil;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.StringUtils;
import app.collection.CollectionUtils;
import com.quanoto.core.util.ErrorReporter;
import com.quanoto.modules.brick.component.BaseFragment;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.statistics.StatisticsTracker;
import com.allania.star.goodsdetail.R;
import com.allania.star.goodsdetail.modules.detail.GoodsDetailActivity;
import com.allania.star.goodsdetail.modules.detail.listener.StatusChangeListener;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.detail.widget.GoodsDetailBannerView;
import com.allania.star.goodsdetail.modules.detail.widget.GoodsDetailUpperPartView;
import com.allania.star.goodsdetail.modules.detail.widget.GraphicDetailWebView;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;

public class GoodsDetailFragment extends BaseFragment implements GraphicDetailWebView.GraphicDetailListener {
    private DetailCallback mListener;
    /**
     * True when the mult_load argument equals the string "mult_load"; full detail then shows a
     * banner preview instead of being bound at once.
     */
    private boolean multLoad;
    public GoodsDetailBannerView bannerView;
    private LinearLayout graphicDetailScrollView;
    public View graphicDetailContainer;
    public GraphicDetailWebView graphicDetailWebView;
    public GoodsDetailUpperPartView upperPartView;
    private GoodsDetail mGoodsDetail;
    private ShopCommission mShopCommission;
    private String mPreloadPicUrl;
    private String mPreloadTitle;
    private String mPreloadPrice;
    private View fragmentContainer;
    private SkuDataModel mSkuDataModel;
    /**
     * Set only when no GoodsDetail was passed but a preload title or picture URL exists.
     */
    private boolean mPreload;
    LoadingView loadingView;
    GoodsDetailUpperPartView.UpperPartViewToFragmentListener upperPartListener;

    /**
     * Neither factory stores shop_commission, so mShopCommission starts null for fragments built
     * by them.
     */
    public static GoodsDetailFragment newInstance(GoodsDetail mGoodsDetail, String multLoad, SkuDataModel mSkuDataModel) {
        GoodsDetailFragment gdFragment = new GoodsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("spring_goods", mGoodsDetail);
        args.putSerializable("mult_load", multLoad);
        args.putSerializable("skuDataModel", mSkuDataModel);
        gdFragment.setArguments(args);
        return gdFragment;
    }

    public static GoodsDetailFragment newInstanceWithPreload(GoodsDetail mGoodsDetail, String multLoad, String preloadTitle,
                                                             String preloadPrice, String preloadPicUrl, SkuDataModel mSkuDataModel) {
        GoodsDetailFragment gdFragment = new GoodsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("spring_goods", mGoodsDetail);
        args.putSerializable("mult_load", multLoad);
        // Stored with putSerializable but read with getString, which works because the values are
        // Strings.
        args.putSerializable("goods_price", preloadPrice);
        args.putSerializable("goods_detail_preload_pic_url", preloadPicUrl);
        args.putSerializable("goods_detail_preload_title", preloadTitle);
        args.putSerializable("skuDataModel", mSkuDataModel);
        gdFragment.setArguments(args);
        return gdFragment;
    }

    @Override
    public boolean shouldFlowTrack() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.goodsdetail_fragment, container, false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mGoodsDetail = (GoodsDetail) bundle.getSerializable("spring_goods");
            mShopCommission = (ShopCommission) bundle.getSerializable("shop_commission");
            // equals is called on the stored value, so the mult_load argument must be present
            // whenever arguments exist.
            multLoad = bundle.getSerializable("mult_load").equals("mult_load");
            mPreloadPicUrl = bundle.getString("goods_detail_preload_pic_url");
            mPreloadPrice = bundle.getString("goods_price");
            mPreloadTitle = bundle.getString("goods_detail_preload_title");
            mSkuDataModel = (SkuDataModel) bundle.getSerializable("skuDataModel");
        }
        // With detail, multLoad picks preview or full bind; without detail, preload strings switch
        // to preload mode; with neither, the views stay uninitialized and the bare layout is
        // returned.
        if (mGoodsDetail != null) {
            initViews(rootView);
            if (multLoad) {
                setupPreloadData();
            } else {
                bindData(mGoodsDetail, mShopCommission, mSkuDataModel);
            }
        } else if (StringUtils.isNotEmpty(mPreloadPicUrl)
                || StringUtils.isNotEmpty(mPreloadTitle)) {
            mPreload = true;
            initViews(rootView);
            setupPreloadData();
        }
        // Sticky registration, undone in onDestroyView.
        HTApplication.getEventBus().registerSticky(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsTracker.trackPage("商品详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews(final View rootView) {
        bannerView = (GoodsDetailBannerView) rootView.findViewById(R.id.banner_view);
        fragmentContainer = rootView.findViewById(R.id.fragment_container);
        upperPartView = (GoodsDetailUpperPartView) rootView.findViewById(R.id.goods_detail_upper_part_view);
        // A host that does not implement this listener throws ClassCastException here.
        upperPartView.setOnActionListener((GoodsDetailUpperPartView.OnShopViewActionListener) getActivity());
        graphicDetailScrollView = (LinearLayout) rootView.findViewById(R.id.graphic_detail_sv);
        graphicDetailScrollView.setMinimumHeight(ScreenUtils.getScreenHeight());
        graphicDetailContainer = rootView.findViewById(R.id.graphic_detail_container);
        loadingView = (LoadingView) rootView.findViewById(R.id.graphic_loading_layout);
        // Relies on mListener, which onAttach sets before onCreateView runs.
        mListener.setDataFinished();
    }

    public final int getGraphicDetailOffset() {
        // Container height minus section height, e.g. 3000 and 2200 give 800; returns 0 until both
        // the container and the web view exist.
        if (ObjectUtil.isNotNull(fragmentContainer) && ObjectUtil.isNotNull(graphicDetailWebView))
            return fragmentContainer.getHeight() - graphicDetailScrollView.getHeight();
        return 0;
    }

    private void setupPreloadData() {
        // Preload mode fills the upper part from the preload title and price, shows the preload
        // picture and flags the host; multi-load shows the first banner image.
        if (mPreload) {
            upperPartView.setPrimaryData(mGoodsDetail, mPreloadTitle, mPreloadPrice, mShopCommission);
            showPreviewImage(mPreloadPicUrl);
            ((GoodsDetailActivity) getActivity()).mPreloadFinished = true;
        } else if (multLoad && ObjectUtil.isNotNull(mGoodsDetail) && !CollectionUtils.isEmpty(mGoodsDetail.bannerImgUrlList)) {
            showPreviewImage(mGoodsDetail.bannerImgUrlList.get(0));
        }
    }

    private void showPreviewImage(String preloadPicUrl) {
        // The instanceof check guards the cast that supplies the preview width and height from the
        // host.
        if (bannerView != null && getContext() instanceof GoodsDetailActivity) {
            bannerView.setPreViewData(preloadPicUrl, ((GoodsDetailActivity) getContext()).mPreloadWidth, ((GoodsDetailActivity) getContext()).mPreloadHeight);
        }
    }

    public final void bindData(GoodsDetail goods, ShopCommission shopCommission, SkuDataModel mSkuDataModel) {
        // Returns early once the fragment is no longer alive, so later host calls do nothing.
        if (!isAlive()) {
            return;
        }
        if (ObjectUtil.isNotNull(mListener)) {
            mListener.setDataFinished();
        }
        mGoodsDetail = goods;
        mShopCommission = shopCommission;
        this.mSkuDataModel = mSkuDataModel;
        if (mGoodsDetail != null) {
            bannerView.setData(this, false, mGoodsDetail, this.mSkuDataModel, mListener);
        }
        // Invoked by the upper part to request incremental data; skipped when the host is gone,
        // the fragment is detached or no detail is bound.
        upperPartListener = () -> {
            if (!activityIsAlive() || isDetached() || ObjectUtil.isNull(mGoodsDetail)) return;
            mListener.initIncrementalData();
        };
        upperPartView.setData(mGoodsDetail, this.mSkuDataModel, mShopCommission, (StatusChangeListener) getActivity(), upperPartListener);
        // The web view is created only once; later bindData calls reuse it and only reset its
        // client.
        if (!ObjectUtil.isNotNull(graphicDetailWebView)) {
            try {
                graphicDetailWebView = new GraphicDetailWebView(getContext());
                graphicDetailWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                graphicDetailWebView.setMinimumHeight(ScreenUtils.getScreenHeight());
                graphicDetailScrollView.addView(graphicDetailWebView);
                // Runs a page script that stops audio and video, also done in onStop.
                graphicDetailWebView.loadJs("NTStopWebviewAudioAndVideos()");

                WebSettings webSettings = graphicDetailWebView.getSettings();
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
            } catch (Throwable throwable) {
                // A failure is reported and the web view may stay null, which the check below
                // handles.
                ErrorReporter.report(throwable);
            }
        }
        String goodsDetailUrl = mGoodsDetail.goodsDetailUrl;
        try {
            // The loading view stays visible until setGdWvClient's callback hides it.
            loadingView.loadingShow();
            loadingView.setLoadingTransLate();
            if (graphicDetailWebView != null) {
                graphicDetailWebView.setGdWvClient(goodsDetailUrl, mGoodsDetail, () -> loadingView.setVisibility(View.GONE));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast runs outside the try, so a host of the wrong type throws here.
        final DetailCallback callback = (DetailCallback) activity;
        try {
            // 包装宿主 Activity，所有回调都转发给它
            mListener = new DetailCallback() {
                @Override
                public final void scrollToGraphicDetail() {
                    callback.scrollToGraphicDetail();
                }

                @Override
                public final void initIncrementalData() {
                    callback.initIncrementalData();
                }

                @Override
                public final void setDataFinished() {
                    callback.setDataFinished();
                }

                @Override
                public final void statusChange(int status) {
                    callback.statusChange(status);
                }

                @Override
                public final void loading(boolean loading) {
                    callback.loading(loading);
                }
            };
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; bindData checks it before calling setDataFinished.
        mListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (ObjectUtil.isNotNull(graphicDetailWebView)) {
            // Stops media in the page whenever the fragment leaves view.
            graphicDetailWebView.loadJs("NTStopWebviewAudioAndVideos()");
        }
    }

    @Override
    public void onDestroy() {
        bannerView = null;
        try {
            // The web view is removed from its parent and cleared before destroy(), since a
            // WebView should be detached before it is destroyed.
            if (graphicDetailWebView != null) {
                graphicDetailWebView.setVisibility(View.GONE);
                graphicDetailScrollView.removeView(graphicDetailWebView);
                graphicDetailWebView.removeAllViews();
                graphicDetailWebView.clearHistory();
                graphicDetailWebView.destroy();
                graphicDetailWebView = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HTApplication.getEventBus().unregister(this);
    }

    public interface DetailCallback {
        void statusChange(int status);

        void loading(boolean loading);

        void setDataFinished();

        void initIncrementalData();

        void scrollToGraphicDetail();
    }
}
