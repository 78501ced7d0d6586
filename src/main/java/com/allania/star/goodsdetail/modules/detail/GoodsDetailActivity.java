/*
 * Shows one product's detail page for a shop owner. It fetches the product and the shop's
 * commission info in parallel, joins both results in mCommonLoadCallback, runs SKU processing in
 * postMessageByGoodsDetailChange, then builds or rebinds the top fragment through bindPrimaryData
 * and bindData. A deep copy of each loaded detail lets SKU-specific prices be swapped in and later
 * restored. EventBus messages, status callbacks and onResume trigger reloads by setting boolean
 * flags and calling initData; those flags decide whether the fragment is rebuilt or rebound.
 * Sibling virtual goods are prefetched into a map, so switching to one can skip the network.
 */
package com.allania.star.goodsdetail.modules.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanoto.base.msg.QuanotoMessage;
import com.quanoto.base.service.Service;
import com.quanoto.base.service.ServiceManager;
import app.account.AccountService;
import com.quanoto.base.service.login.model.ShopCommission;
import com.quanoto.base.service.login.model.User;
import com.quanoto.base.util.BaseUtils;
import app.collection.CollectionUtils;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.StatusBarUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.WindowStyleUtils;
import com.quanoto.core.center.router.Router;
import com.quanoto.core.center.router.RouteRequest;
import com.quanoto.modules.brick.component.BaseActivity;
import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.dialog.ConfirmDialog;
import com.quanoto.modules.dialog.MessageDialog;
import com.quanoto.modules.net.LoadingView;
import com.quanoto.modules.net.NetConfig;
import com.quanoto.modules.net.QuanotoRequestBuilder;
import com.quanoto.modules.net.QuanotoRequestEngine;
import pageflow.PageTracker;
import com.bradelor.base.util.common.KluiUtils;
import com.bradelor.tab.SmartTabLayout;
import com.allania.base.callback.ActionCallback;
import com.quanoto.modules.dialog.DialogFactory;
import com.allania.base.event.BizEvent;
import com.allania.base.model.buy.SkuList;
import com.allania.base.provider.dialog.ChangePriceDialogService;
import com.allania.base.provider.dialog.ChangePriceDialogServiceImpl;
import com.allania.base.raiselayer.model.RaiseModel;
import com.allania.base.service.raiselayer.event.UpdateGoods;
import com.allania.star.goodsdetail.R;
import com.allania.star.goodsdetail.modules.detail.adapter.GoodsDetailPagerAdapter;
import com.allania.star.goodsdetail.modules.detail.listener.StatusChangeListener;
import com.allania.star.goodsdetail.modules.detail.manager.GoodsDetailManager;
import com.allania.star.goodsdetail.modules.detail.manager.MultiGoodsCallback;
import com.allania.star.goodsdetail.modules.detail.manager.ShelvesCallback;
import com.allania.star.goodsdetail.modules.detail.manager.ShelvesParser;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.detail.model.VirtualGoodsView;
import com.allania.star.goodsdetail.modules.detail.ui.GoodsDetailFragment;
import com.allania.star.goodsdetail.modules.detail.utils.ScmHelper;
import com.allania.star.goodsdetail.modules.detail.widget.BottomBuyView;
import com.allania.star.goodsdetail.modules.detail.widget.GoodsDetailScrollView;
import com.allania.star.goodsdetail.modules.detail.widget.GoodsDetailUpperPartView;
import com.allania.star.goodsdetail.modules.material.ui.GoodsDetailMaterialFragment;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;
import com.allania.star.goodsdetail.modules.sku.processor.SkuProcessor;
import com.allania.star.goodsdetail.modules.sku.view.SkuActivity;
import com.allania.star.login.AccountServiceImpl;
import com.allania.star.share.yiupin.newarch.ShareRemoteApi;
import com.allania.star.shop.modules.commission.api.ShopCommissionCallback;
import com.allania.star.shop.modules.commission.api.ShopCommissionParser;

import de.greenrobot.event.EventBus;

import androidx.fragment.app.FragmentTransaction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, GoodsDetailFragment.DetailCallback,
        BottomBuyView.OnActionListener, GoodsDetailUpperPartView.OnShopViewActionListener, StatusChangeListener {

    /**
     * Intent extra and argument keys. The preload keys carry a preview title, price, image URL and
     * size, so a placeholder fragment can be drawn before the network answers. MULT_LOAD is also
     * the argument key whose value, MULT_LOAD or NORMAL_LOAD, tells the top fragment which kind of
     * load it was created for.
     */
    public static final String GOODS_DETAIL_PRELOAD_PIC_URL = "goods_detail_preload_pic_url";
    public static final String GOODS_DETAIL_PRELOAD_TITLE = "goods_detail_preload_title";
    public static final String GOODS_PRICE = "goods_price";
    public static final String GOODS_HEIGHT = "goods_height";
    public static final String GOODS_WIDTH = "goods_width";
    public static final String SPRING_GOODS = "spring_goods";
    public static final String GOODS_DETAIL_PRELOAD = "goods_detail_preload";
    public static final String MULT_LOAD = "mult_load";
    public static final String NORMAL_LOAD = "normal_load";
    public static final String COME_FROM = "come_from";
    public static final String EXPECT_SKU_ID = "expectSkuId";
    public static final String REFER = "refer";
    public static final String SHOP_COMMISSION = "shop_commission";
    public static final String SHOW_DIALOG_STYLE = "showDialoSDtyle";

    /**
     * Value of the REFER extra, sent with every detail request, including the prefetches of
     * sibling goods.
     */
    public String goodsDetailReference;
    /**
     * SKU to preselect. It starts from the EXPECT_SKU_ID extra and is replaced by the model's
     * selected SKU after each SKU processing pass. It is also sent when sharing.
     */
    public String mCarrySkuId;
    public String mGoodsId;
    /**
     * mFetched and mDetailFetched join the two parallel requests started by initData. initData
     * resets both, and the detail callback goes on only once both are true.
     */
    public boolean mFetched = false;
    private boolean mDetailFetched;
    /**
     * Defaults to 1 when the COME_FROM extra is missing, and is passed straight to getGoodsDetail.
     */
    public int mFrom = 1;
    /**
     * Marks a reload of a page that is already showing. It makes a fresh detail re-apply the
     * selected SKU's prices, and on failure it keeps the loading view from switching to the
     * no-network state.
     */
    public boolean mIsRefresh;
    public boolean mIsRefreshSKU = false;
    /**
     * Read only while refreshing. True rebuilds the top fragment; false keeps the current fragment
     * and rebinds it through bindData.
     */
    public boolean mIsRefreshRecommend = true;
    public boolean mIsBlack;
    /**
     * Becomes true after a completed load or a piece switch, and gates the call to bindData in
     * bindPrimaryData.
     */
    public boolean mIsUltimate;
    public SmartTabLayout mSmartTabLayout;
    public RelativeLayout mGoodsDetailContainer;
    public View mChangePriceTip;
    public TextView mChangePriceTipTxt;
    public GoodsDetailFragment mTopGoodsDetailFragment;
    public GoodsDetailMaterialFragment mMaterialFragment;
    public FrameLayout mMaterialContainer;
    public BottomBuyView mBottomBuyView;
    public GoodsDetail mGoodsDetail;
    public ShopCommission mShopCommission;
    /**
     * Deep copy of the last loaded detail that SKU price overwrites never touch.
     * refreshGoodsDetailBySkuId restores prices from it when no SKU is selected, and
     * preloadMultPiece caches it in place of the shown detail.
     */
    public GoodsDetail mOrignalGoodsDetail;
    public ImageView mUpToHeadIv;
    public GoodsDetailScrollView mGoodsDetailSv;
    public int mStautsBarHeight;
    /**
     * While true, the scroll listener does not change the visibility of the up-to-head button.
     */
    public boolean mIsScrolling = false;
    public final SkuProcessor mSkuProcessor = new SkuProcessor();
    public SkuDataModel mSkuDataModel = new SkuDataModel();
    public boolean mPreload;
    public String mPreloadPicUrl;
    public String mPreloadPrice;
    public String mPreloadTitle;
    public int mPreloadHeight;
    public int mPreloadWidth;
    public boolean mPreloadFinished;
    public LoadingView mLoadingView;
    /**
     * Together with mPreload, lets bindData push fresh data into the existing top fragment instead
     * of relying on fragment arguments.
     */
    public boolean mWarehouseRefresh;
    /**
     * Set by message 5 so that the next onResume reloads the page. The refresh methods clear it
     * again once the requests are started.
     */
    public boolean isNeedUpdateData;
    /**
     * Snapshot of the selected spec values at the last applied SKU refresh.
     * refreshGoodsDetailBySkuId compares the current selection against it to detect a change.
     */
    public Collection<String> mSelectSku;
    /**
     * Passed to notifySpringGoodsBySelectedSkuId. It is true on first open, on retry and on a
     * piece switch, and false on refreshes that must keep the user's selection.
     */
    public boolean mNeedClearSelectedSku = true;
    /**
     * Prevents preloadMultPiece from fetching the siblings twice. Every full refresh and every
     * piece switch without cached data resets it.
     */
    public boolean mIsMultPieceLoaded;
    /**
     * Prefetched details of sibling virtual goods, keyed by goods id string. preloadMultPiece
     * fills it and refreshGoodsDetailPageByMultPiece reads it.
     */
    public final Map<String, GoodsDetail> mMultiGoodsDetail = new HashMap<>();
    /**
     * Once a piece has been picked, each later successful load hides the loading view that was
     * shown for that piece.
     */
    public boolean mMultPieceClick;
    /**
     * Static copy of the detail currently shown. It is set on every completed load and piece
     * switch and cleared in onDestroy. Because it is static, all instances share it.
     */
    public static GoodsDetail mGoodsDetailForSkuActivity;
    public String mContactId;

    /**
     * User captured when the activity object is built. onEventMainThread(User) compares each new
     * user's shopOwnerType against it.
     */
    public User oldUser = ((AccountServiceImpl) ServiceManager.getService(AccountService.class)).getUser();

    /**
     * Opens the page without the dialog style.
     */
    public static void Launch(Context context, String goodsId, String refer) {
        Launch(context, goodsId, refer, false);
    }

    /**
     * Sets no preview extras, so getExtra leaves mPreload false and the page waits for the network
     * before showing content. A context that is not an Activity has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added; Android's startActivity needs it in that case.
     */
    public static void Launch(Context context, String goodsId, String refer, boolean showDialoSDtyle) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("refer", refer);
        intent.putExtra("goods_detail_preload", false);
        intent.putExtra(SHOW_DIALOG_STYLE, showDialoSDtyle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initIncrementalData() {
        // Base-class hook that runs after creation. It returns without effect once the activity is
        // no longer alive.
        if (!isAlive()) {
            return;
        }
        // Does work only if a detail with virtual goods has already loaded by this point.
        preloadMultPiece();
        mGoodsDetailSv.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
                if (KluiUtils.isNull(mTopGoodsDetailFragment)) {
                    return;
                }
                try {
                    // The threshold is the title bar height, plus the status bar height unless the
                    // status bar is in black mode. Example: a 48 px title bar and a 24 px status
                    // bar give 72; a container top at y=50 shows the button, y=100 hides it, and
                    // exactly 72 leaves it unchanged.
                    int titleHeight = BaseUtils.getTitleBarHeight();
                    if (!StatusBarUtils.isBlackStatusBar()) {
                        titleHeight += mStautsBarHeight;
                    }
                    int[] ints = new int[2];
                    mTopGoodsDetailFragment.graphicDetailContainer.getLocationInWindow(ints);
                    if (!mIsScrolling) {
                        if (ints[1] < titleHeight) {
                            mUpToHeadIv.setVisibility(View.VISIBLE);
                        } else if (ints[1] > titleHeight) {
                            mUpToHeadIv.setVisibility(View.INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // If reading the fragment's views throws, the trace is printed and only this
                    // scroll event is skipped.
                    e.printStackTrace();
                }
        });
    }

    private void fastBindData() {
        // Preload path: hides the loading view and shows a placeholder fragment built from the
        // intent's title, price and image. mGoodsDetail is still null at this point, so the
        // fragment gets only those preview values.
        if (isFinishing()) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        createTopFragment(MULT_LOAD, mPreloadTitle, mPreloadPrice, mPreloadPicUrl);
    }

    private void bindData() {
        if (!isAlive()) {
            return;
        }
        mBottomBuyView.setShowStatus(mGoodsDetail);
        // Only a preloaded page or a warehouse-style refresh pushes data into a fragment here. On
        // a normal first load, the fragment created in bindPrimaryData already carries the data in
        // its arguments. The fragment is created first if none exists.
        if (mPreload || mWarehouseRefresh) {
            if (mTopGoodsDetailFragment == null) {
                createTopFragment(NORMAL_LOAD);
            }
            mTopGoodsDetailFragment.bindData(mGoodsDetail, mShopCommission, mSkuDataModel);
        }
    }

    private void bindPrimaryData() {
        if (!isAlive()) {
            return;
        }
        // mGoodsId follows the id of the loaded detail, which can differ from the requested one.
        mGoodsId = mGoodsDetail.goodsId + "";
        // Not preloaded and not refreshing: always rebuild. Refresh with mIsRefreshRecommend true:
        // rebuild. Refresh with it false, as in refreshGoodsDetailData: keep the fragment.
        // Preload: keep the placeholder. Example: after refreshGoodsDetailData, mPreload is false
        // and mWarehouseRefresh is true, so the kept fragment is rebound through bindData.
        if (mPreload || mIsRefresh) {
            if (mIsRefresh && mIsRefreshRecommend)
                createTopFragment(NORMAL_LOAD);
        } else {
            createTopFragment(NORMAL_LOAD);
        }
        if (mIsUltimate && (mPreloadFinished || !mPreload)) {
            bindData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; the scroll listener later adds it to the title height.
        mStautsBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setContentView(R.layout.goodsdetail_activity);
        // Must run before initView and initData, because initData sends mGoodsId, mFrom,
        // mCarrySkuId and the reference that getExtra fills in.
        getExtra();
        initView();
        // With no goods id from the extras or the data URI, there is nothing to load, so the
        // activity closes.
        if (mGoodsId != null) {
            mNeedClearSelectedSku = true;
            initData();
            // The placeholder is shown after the requests start, so the network work and the first
            // frame overlap.
            if (mPreload) {
                fastBindData();
            }
        } else {
            finish();
        }

        // Registration is needed for the onEventMainThread handlers. It also happens on the finish
        // path; onDestroy unregisters in both cases.
        EventBus.getDefault().register(this);
        WindowStyleUtils.applyStyle(this, 3);

        mMaterialContainer = findViewById(R.id.frag_content_fl);
        // The material tab exists only when the tab layout has more than one tab. Its fragment is
        // added once and starts hidden.
        if (mSmartTabLayout.getTabViewList().size() > 1) {
            initMaterialFragment();
            showMaterialFragment(false);
        }
        dotExposureAll();

        // Tags the page with the goods id. The scm value is added later, when the detail arrives.
        HashMap<String, String> extend = new HashMap<>();
        extend.put("goodsId", mGoodsId);
        PageTracker.addPageProperties(this, extend);
    }

    private void dotExposureAll() {
        // Records an exposure for each of the four action buttons on this page.
        BaseUtils.trackExposure(this, "add-shop", null, null, null);//加入自有店铺
        BaseUtils.trackExposure(this, "sell", null, "20140741._._.p_" + mGoodsId, null);
        BaseUtils.trackExposure(this, "unload", null, "20140741._._.p_" + mGoodsId, null);
        BaseUtils.trackExposure(this, "share", null, "20140741._._.p_" + mGoodsId, null);
    }

    private void getExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mGoodsId = intent.getStringExtra("goods_id");
            mCarrySkuId = intent.getStringExtra(EXPECT_SKU_ID);
            mFrom = intent.getIntExtra(COME_FROM, 1);
            goodsDetailReference = intent.getStringExtra(REFER);
            mPreload = intent.getBooleanExtra(GOODS_DETAIL_PRELOAD, false);
            // Preload stays on only if a preview picture URL or title is non-blank. Example: an
            // intent with only a price turns preload off, so no placeholder is drawn.
            if (mPreload) {
                mPreloadPicUrl = intent.getStringExtra(GOODS_DETAIL_PRELOAD_PIC_URL);
                mPreloadPrice = intent.getStringExtra(GOODS_PRICE);
                mPreloadTitle = intent.getStringExtra(GOODS_DETAIL_PRELOAD_TITLE);
                mPreloadHeight = intent.getIntExtra(GOODS_HEIGHT, 0);
                mPreloadWidth = intent.getIntExtra(GOODS_WIDTH, 0);
                if (StringUtils.isNotBlank(mPreloadPicUrl) || StringUtils.isNotBlank(mPreloadTitle)) {
                    mPreload = true;
                } else {
                    mPreload = false;
                }
            }
            // Falls back to the id parsed from the intent's data URI, as used when the page is
            // opened from a link.
            if (StringUtils.isBlank(mGoodsId) && intent.getData() != null) {
                mGoodsId = StringUtils.getTargetID(intent.getData());
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Cached once the window is set up.
        mIsBlack = StatusBarUtils.isBlackStatusBar();
    }

    public GoodsDetail getGoodsDetail() {
        return mGoodsDetail;
    }

    public String getGoodsId() {
        return mGoodsId;
    }

    private void initView() {
        // This ViewPager is created in code only to drive the tab layout; tab clicks switch
        // between the containers instead.
        GoodsDetailPagerAdapter mPagerAdapter = new GoodsDetailPagerAdapter();
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(mPagerAdapter);

        mTitleLayout = findViewById(R.id.goods_detail_title_layout);
        // The tab layout and status icon are found by the tag values the title layout assigns.
        mSmartTabLayout = (SmartTabLayout) mTitleLayout.findViewWithTag(2097152);
        ImageView status = (ImageView) mTitleLayout.findViewWithTag(4096);
        status.setPadding(KluiUtils.dpToPx(0), 0, KluiUtils.dpToPx(10), 0);
        mSmartTabLayout.setCustomTabView(R.layout.goodsdetail_title_layout, R.id.tab_text);
        mSmartTabLayout.setNeedBold(true, R.id.tab_text);
        // Tab index 1 shows the material container; any other index shows the detail container.
        mSmartTabLayout.setOnTabClickListener(index -> showMaterialFragment(index == 1));

        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the banner for page 2 pauses any playing banner video.
                if (position == 2) {
                    if (mTopGoodsDetailFragment != null && mTopGoodsDetailFragment.bannerView != null)
                        mTopGoodsDetailFragment.bannerView.pauseVideo();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mSmartTabLayout.setViewPager(viewPager);


        //调价提示
        mChangePriceTip = findViewById(R.id.change_price_tip);
        mChangePriceTipTxt = findViewById(R.id.change_price_tip_txt);
        mChangePriceTip.setOnClickListener(this);

        mBottomBuyView = findViewById(R.id.bottom_buy_view);
        mBottomBuyView.setOnActionListener(this);
        // The buy bar is told its source is 2 before any data is bound.
        mBottomBuyView.setSource(2);
        mGoodsDetailContainer = findViewById(R.id.goods_detail_container);
        mUpToHeadIv = findViewById(R.id.up_to_head_iv);
        mUpToHeadIv.setOnClickListener(this);
        mGoodsDetailSv = findViewById(R.id.goods_detail_sv);
        mLoadingView = findViewById(R.id.loading_layout);
        // Retry after a network error is a full reload that also clears the SKU selection.
        mLoadingView.setOnNetWrongRefreshListener(() -> {
                mNeedClearSelectedSku = true;
                initData();
        });
    }

    /**
     * Swaps visibility between the two containers. Only opening the material view is tracked.
     */
    private void showMaterialFragment(boolean show) {
        if (show) {
            mMaterialContainer.setVisibility(View.VISIBLE);
            mGoodsDetailContainer.setVisibility(View.GONE);
            BaseUtils.trackAction(this, "material", null, null, mGoodsId, null);
        } else {
            mMaterialContainer.setVisibility(View.GONE);
            mGoodsDetailContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two requests complete in either order. Detail first: mCommonLoadCallback stores it, sets
     * mDetailFetched, and returns because mFetched is false; the commission callback then sets
     * mFetched and calls onSuccess again with the stored detail, which now goes on. Commission
     * first: only mFetched is set, and the detail callback goes on directly.
     */
    private void initData() {
        // Both join flags are reset so that completions from an earlier call do not count.
        mFetched = false;
        mDetailFetched = false;
        BaseManager.UIDataCallBack<ShopCommission> mCommissionLoadCallback = new BaseManager.UIDataCallBack<ShopCommission>() {

            @Override
            public void onSuccess(ShopCommission shopCommission) {
                mShopCommission = shopCommission;
                mFetched = true;
                if (mDetailFetched) {
                    mCommonLoadCallback.onSuccess(mGoodsDetail);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                mFetched = true;
                if (mDetailFetched) {
                    mCommonLoadCallback.onSuccess(mGoodsDetail);
                }
            }

        };

        //店长分佣
        QuanotoRequestEngine commissionRequest = new QuanotoRequestEngine();
        QuanotoRequestBuilder<ShopCommission> commissionOptions = new QuanotoRequestBuilder<>();
        commissionOptions.host = NetConfig.sSpHost;
        commissionOptions.path = "/api/getShopCommissionInfo";
        commissionOptions.parser = new ShopCommissionParser();
        commissionOptions.listener = new ShopCommissionCallback(mCommissionLoadCallback);
        commissionRequest.addRequestMethod(commissionOptions, "GET");
        commissionRequest.executeOkHttpRequest(commissionOptions);
        // The detail request uses the current id, origin, preselected SKU, reference and scm; the
        // remaining arguments are fixed at 0 and empty strings.
        new GoodsDetailManager().getGoodsDetail(mGoodsId, mFrom, mCarrySkuId, goodsDetailReference, ScmHelper.getScm(), 0, "", "", mCommonLoadCallback);
    }

    public final BaseManager.UIDataCallBack<GoodsDetail> mCommonLoadCallback = new BaseManager.UIDataCallBack<GoodsDetail>() {

        @Override
        public void onSuccess(GoodsDetail goodsDetail) {
            mGoodsDetail = goodsDetail;
            mDetailFetched = true;
            // Stops on a null detail, or while the commission is still pending; the commission
            // callback calls this method again once it arrives.
            if (mGoodsDetail == null || !mFetched) {
                return;
            }

            //商品详情埋点
            Map<String, String> extend = new HashMap<>();
            extend.put("scm", mGoodsDetail.scm);
            PageTracker.addPageProperties(GoodsDetailActivity.this, extend);
            // Shared statically with the rest of the app until onDestroy clears it.
            mGoodsDetailForSkuActivity = goodsDetail;

            // Keep a deep copy of the loaded detail so SKU-specific prices can be reset later
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                oos.writeObject(goodsDetail);
                oos.flush();
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                ois = new ObjectInputStream(bais);
                mOrignalGoodsDetail = (GoodsDetail) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (oos != null) {
                        oos.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // SKU processing runs and its model is broadcast before any UI is bound, so the
            // fragment and the buy bar see the resolved selection.
            postMessageByGoodsDetailChange(true);
            // On a refresh, the selected SKU's prices are re-applied to the freshly loaded detail.
            if (mIsRefresh) {
                refreshGoodsDetailBySkuId();
            }
            mBottomBuyView.setShowStatus(mGoodsDetail);
            setChangePricetipVisiable();
            // View binding is skipped once the activity is no longer alive. The buy bar and the
            // price tip were already updated above.
            if (isAlive()) {
                mIsUltimate = true;
                if (mMultPieceClick) {
                    mLoadingView.setVisibility(View.GONE);
                }
                bindPrimaryData();
            }
            // The material fragment loads only on a first load, not on refreshes.
            if (mMaterialFragment != null && !mIsRefresh) {
                mMaterialFragment.firstLoadData(getGoodsId());
            }
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            // Failures show nothing once the activity is no longer alive.
            if (isAlive()) {
                showErrorDialog(errCode);
            }
        }
    };

    private void showErrorDialog(int errCode) {
        // Codes strictly between -90000 and 0 mean the goods are unavailable: a non-cancelable
        // alert finishes the page. Any other code shows a no-network toast, and the retry view too
        // unless the page is refreshing. Examples: -1 gives the dialog; -90000 and 500 give the
        // toast.
        if (errCode < 0 && errCode > -90000) {
            MessageDialog dialog = DialogFactory.createAlertDialog(this, "因平台暂停供货，商品已失效", this::finish);
            dialog.setCancelable(false);
            dialog.show();
            mLoadingView.setVisibility(View.GONE);
        } else {
            ToastUtils.show(getString(R.string.goodsdetail_no_network_toast), 0);
            if (!mIsRefresh) {
                mLoadingView.noNetworkShow();
            }
        }
    }

    private void postMessageByGoodsDetailChange(boolean needPostMessage) {
        // A different loaded id, for example 200 when 100 was requested, resets the SKU selection,
        // the carried SKU and the processor cache, and adopts the new id.
        if (mGoodsDetail != null && !TextUtils.equals(mGoodsId, String.valueOf(mGoodsDetail.goodsId))) {
            mNeedClearSelectedSku = true;
            mCarrySkuId = null;
            mSkuDataModel.setSkuHasInit(false);
            mSkuProcessor.selectedCache.clear();
            mGoodsId = String.valueOf(mGoodsDetail.goodsId);
        }
        mSkuDataModel.notifySpringGoodsBySelectedSkuId(mGoodsDetail, mNeedClearSelectedSku, mCarrySkuId);
        // This activity's hashCode is passed as both ids. The 110/116 message handler checks mArg2
        // against that same value.
        mSkuProcessor.process(this, mSkuDataModel, needPostMessage, 1, hashCode(), hashCode());
        // The processed model's selection becomes the carried SKU, so the next comparison in
        // refreshGoodsDetailBySkuId starts from it.
        mCarrySkuId = mSkuDataModel.getSelectedSkuId();
        if (needPostMessage) {
            // Broadcasts the SKU model as message 111 only when the caller asks for it;
            // refreshGoodsDetailBySkuId passes false.
            QuanotoMessage message = new QuanotoMessage();
            message.mWhat = 111;
            message.mObj = mSkuDataModel;
            EventBus.getDefault().post(message);
        }
    }

    private void initMaterialFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds the material fragment at most once.
        if (mMaterialFragment == null) {
            mMaterialFragment = GoodsDetailMaterialFragment.newInstance();
            int resId = R.id.frag_content_fl;
            transaction.add(resId, mMaterialFragment, null);
            transaction.commit();
        }
    }

    /**
     * replace discards the previous top fragment. commitAllowingStateLoss lets this run from
     * network callbacks even after onSaveInstanceState, where a plain commit throws.
     */
    private void createTopFragment(String loadStatus) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SPRING_GOODS, mGoodsDetail);
        bundle.putSerializable(SHOP_COMMISSION, mShopCommission);
        bundle.putSerializable(MULT_LOAD, loadStatus);
        bundle.putSerializable("skuDataModel", mSkuDataModel);
        fragment.setArguments(bundle);
        mTopGoodsDetailFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.top_goods_detail_fragment, mTopGoodsDetailFragment, null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Placeholder variant that also carries the preview title, price and image URL. mGoodsDetail
     * is usually still null when this runs.
     */
    private void createTopFragment(String loadStatus, String title, String price, String imageUrl) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SPRING_GOODS, mGoodsDetail);
        bundle.putSerializable(SHOP_COMMISSION, mShopCommission);
        bundle.putSerializable(MULT_LOAD, loadStatus);
        bundle.putSerializable(GOODS_PRICE, price);
        bundle.putSerializable(GOODS_DETAIL_PRELOAD_PIC_URL, imageUrl);
        bundle.putSerializable(GOODS_DETAIL_PRELOAD_TITLE, title);
        bundle.putSerializable("skuDataModel", mSkuDataModel);
        fragment.setArguments(bundle);
        mTopGoodsDetailFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.top_goods_detail_fragment, mTopGoodsDetailFragment, null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after message 5 and keeps the user's SKU selection.
        if (isNeedUpdateData) {
            mNeedClearSelectedSku = false;
            initData();
            isNeedUpdateData = false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no event handler runs while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        // Clear the static cache of android.text.TextLine via reflection
        Field mCached = null;
        try {
            Class<?> clazz = Class.forName("android.text.TextLine");
            mCached = clazz.getDeclaredField("sCached");
            mCached.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCached != null) {
            Object cached = null;
            try {
                cached = mCached.get(null);
            } catch (Exception ignored) {
            }
            if (cached != null) {
                for (int i = 0, size = Array.getLength(cached); i < size; i++) {
                    Array.set(cached, i, null);
                }
            }
        }
        // Clears the static detail so it does not outlive this page.
        mGoodsDetailForSkuActivity = null;
        super.onDestroy();
    }

    public void loading(boolean load) {
        if (mLoadingView != null) {
            // Does nothing when the view is already in the requested state: VISIBLE when loading,
            // GONE when not. The translucent style is switched on together with showing and off
            // after hiding.
            if (load && mLoadingView.getVisibility() == View.VISIBLE || (!load && mLoadingView.getVisibility() == View.GONE)) {
                return;
            }
            if (load) {
                mLoadingView.setLoadingTransLate();
                mLoadingView.setVisibility(View.VISIBLE);
            } else {
                mLoadingView.setVisibility(View.GONE);
                mLoadingView.setLoadingNoTransLate();
            }
        }
    }

    private void scrollViewToTop() {
        // mIsScrolling is true only during these two calls, which scroll both the custom and the
        // standard offsets to the top.
        mIsScrolling = true;
        mUpToHeadIv.setVisibility(View.INVISIBLE);
        mGoodsDetailSv.goodsDetailScrollTo(0, 0);
        mGoodsDetailSv.smoothScrollTo(0, 0);
        mIsScrolling = false;
    }

    private void scrollViewToWebView() {
        // Scrolls to the graphic detail's offset only if the top fragment exists, and pauses the
        // banner video in either case.
        mIsScrolling = true;
        mUpToHeadIv.setVisibility(View.VISIBLE);
        if (KluiUtils.isNotNull(mTopGoodsDetailFragment)) {
            mGoodsDetailSv.goodsDetailScrollTo(0, mTopGoodsDetailFragment.getGraphicDetailOffset());
            mGoodsDetailSv.smoothScrollTo(0, mTopGoodsDetailFragment.getGraphicDetailOffset());
        }
        if (mTopGoodsDetailFragment != null && mTopGoodsDetailFragment.bannerView != null)
            mTopGoodsDetailFragment.bannerView.pauseVideo();
        mIsScrolling = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the page directly instead of going through the default back handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.up_to_head_iv) {
            scrollViewToTop();
        } else if (id == R.id.change_price_tip) {
            BaseUtils.trackAction(this, "改价提醒", null, null, mGoodsId, null);
            // The dialog's second button continues into the same price edit that the shop view
            // triggers.
            showChangePriceDialog(() -> changePriceClick(mGoodsDetail));
        }
    }

    @Override
    public void onActiveStateChange() {
        // Reloads with the SKU selection kept and the fragment rebound.
        refreshGoodsDetailData();
    }

    @Override
    public void statusChange(int state) {
        // Only states 9 and 10 trigger a reload.
        if ((state == 9 || state == 10)) {
            refreshGoodsDetailData();
        }
    }

    @Override
    public void onShelvesAction() {
        // Needs mGoodsDetail to be loaded. Goods not on the shelves go to the price layer with
        // status onShelf; otherwise the user confirms taking them off.
        if (mGoodsDetail.isNotOnOnSelves()) {
            BaseUtils.trackClick(this, "add-shop", null, mGoodsDetail.scm);//加入自有店铺
            putLine(mGoodsDetail);
        } else {
            BaseUtils.trackClick(this, "unload", null, mGoodsDetail.scm);
            putOffline();
        }
    }

    private void putLine(GoodsDetail goodsDetail) {
        // Rechecks the shelf state before opening the price layer.
        if (goodsDetail.isNotOnOnSelves()) {
            raisePricePop(goodsDetail, "onShelf", null);
        }
    }

    private void putOffline() {
        // Cancel adds no behavior of its own.
        ConfirmDialog.OnButtonClickListener leftAction = () -> {

        };
        ConfirmDialog.OnButtonClickListener rightAction = () -> {
            // The goods id is read when the user confirms, so a piece switch after the dialog
            // opened is reflected.
            String goodsId = String.valueOf(mGoodsDetail.goodsId);
            OffShelvesListener listener = new OffShelvesListener(this);

            // Take the goods off the shop's shelves
            Map<String, Object> params = new HashMap<>();
            // The body carries the shop owner's id and the goods id.
            params.put("shopOwnerId", ((AccountServiceImpl) ServiceManager.getService(AccountService.class)).getShopOwnerId());
            params.put("goodsId", goodsId);

            String cmd = "/api/shop/goods/offShelves";
            QuanotoRequestBuilder<Object> builder = new QuanotoRequestBuilder<>();
            builder.host = NetConfig.sSpHost;
            builder.path = cmd;
            builder.body = params;
            builder.parser = new ShelvesParser();
            builder.listener = new ShelvesCallback(listener);

            QuanotoRequestEngine request = new QuanotoRequestEngine();
            request.addRequestMethod(builder, "POST");
            request.executeOkHttpRequest(builder);
        };

        DialogFactory.INSTANCE.createConfirmDialog(this,
                "确定下架该商品吗？",
                "商品将从空间下架，客户将无法查看和购买该商品",
                "取消",
                leftAction,
                "下架",
                rightAction).show();
    }

    @Override
    public void onTitleAction(int action) {
        switch (action) {
            // Action 16 closes the page, and action 4096 shares once a detail is loaded.
            case 16:
                finish();
                break;
            case 4096:
                if (mGoodsDetail != null) {
                    BaseUtils.trackClick(this, "share", null, mGoodsDetail.scm);
                    shareClick(mGoodsDetail);
                }
                break;
            default:
                break;
        }
    }

    private void raisePricePop(GoodsDetail detail, String status, ActionCallback callback) {
        // The price layer gets the goods' current earnings, price limits, selected SKU and shop
        // id, serialized as JSON in an extra.
        RaiseModel model = new RaiseModel();
        model.mGoodsIs = detail.goodsId + "";
        model.mEarnPrice = detail.shopEarnPrice;
        model.mMaxRaisePrice = detail.maxPlusPrice;
        model.mPlatformEarnPrice = detail.platformEarnPrice;
        model.mPrice = detail.platformPrice;
        model.mSkuId = mSkuDataModel.getSelectedSkuId();
        model.mSalePrice = detail.shopPrice;//后台的售价什么意思
        model.isInActivity = detail.isInActivity;
        model.activityDesc = detail.activityDesc;
        model.mShopId = ((AccountServiceImpl) ServiceManager.getService(AccountService.class)).getShopOwnerId();
        model.mStatus = status;
        RouteRequest router = new Router(this).toUrl("/native/raise/riaselayer");
        router.putExtra("raise_info_object", RaiseModel.toJsonString(model));
        router.startForResult((requestCode, resultCode, data) -> {
            RaiseModel result = null;
            if (data != null) {
                result = RaiseModel.fromJson(data.getStringExtra("raise_info_object"));
            }

            // Acts only when the result is RESULT_OK and the returned JSON parses. It then marks
            // the goods online and writes the new sale and earn price into the same detail object,
            // usually mGoodsDetail. All callers here pass a null callback.
            if (result != null && resultCode == Activity.RESULT_OK) {
                detail.shopOnlineStatus = 1;
                detail.shopPrice = result.mSalePrice;
                detail.shopEarnPrice = result.mEarnPrice;
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
    }

    @Override
    public void onShopViewAction() {
        BaseUtils.trackClick(this, "change-price", null, "20140741._._.p_" + mGoodsId);
        changePriceClick(mGoodsDetail);
    }

    private void changePriceClick(GoodsDetail detail) {
        if (detail == null) {
            ToastUtils.show("商品信息加载失败，请刷新重试", 0);
            return;
        }
        // A shopGoodsStatus of 1 forces a price update; any other value is a normal price update.
        String status = detail.shopGoodsStatus == 1 ? "forceUpdatePrice" : "updatePrice";
        raisePricePop(detail, status, null);
    }

    public void onEventMainThread(QuanotoMessage msg) {
        if (null == msg) {
            return;
        }
        switch (msg.mWhat) {
            case 14:
                LogUtil.d("goodsDetail IUG");
                // Message 14 starts a full reload with the fragment rebuilt and the selection
                // kept.
                mIsRefresh = true;
                mPreload = false;
                mWarehouseRefresh = false;
                mIsMultPieceLoaded = false;
                mIsRefreshRecommend = true;
                mNeedClearSelectedSku = false;
                initData();
                break;
            case 110:
            case 116:
                SkuDataModel skuGroupInfo = (SkuDataModel) msg.mObj;
                // Accepted only when the model's goods id matches this page and mArg2 equals this
                // activity's hashCode, the value onBuyAction sends as fromHashCode. Long.parseLong
                // needs mGoodsId to be numeric.
                if (skuGroupInfo != null && Long.parseLong(mGoodsId) == skuGroupInfo.getGoodsId()
                        && hashCode() == msg.mArg2) {
                    mSkuDataModel = skuGroupInfo;
                    refreshGoodsDetailBySkuId();
                }
                break;
            case 5:
                LogUtil.d("goodsDetail GSC");
                // For this page's goods, message 5 defers the reload to the next onResume through
                // isNeedUpdateData.
                if (mGoodsId.equals(msg.mObj)) {
                    isNeedUpdateData = true;
                    mIsRefresh = true;
                    mIsRefreshRecommend = true;
                    mWarehouseRefresh = false;
                    mPreload = false;
                    mIsMultPieceLoaded = false;
                    mBottomBuyView.setShowStatus(mGoodsDetail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBuyAction() {
        // The SKU screen gets the current model. fromHashCode lets its replies be matched to this
        // page in the 110/116 branch.
        RouteRequest router = new Router(this).to(SkuActivity.class);
        router.putExtra("skuDataModel", mSkuDataModel);
        router.putExtra("fromSource", 1);
        router.putExtra("fromHashCode", hashCode());
        router.putExtra("supportBuy", true);
        router.start();
    }

    @Override
    public void scrollToGraphicDetail() {
        if (!isAlive()) {
            return;
        }
        // Needs a loaded detail, because the scroll offset comes from the bound fragment.
        if (KluiUtils.isNull(mGoodsDetail)) {
            return;
        }
        scrollViewToWebView();
    }

    public void onEventMainThread(User user) {
        // Reloads only when the new user has a non-empty shopOwnerType that differs from the one
        // captured at construction.
        if (oldUser != null && user != null && !TextUtils.isEmpty(user.shopOwnerType)
                && !user.shopOwnerType.equals(oldUser.shopOwnerType)) {
            refreshGoodsDetailDataByChangePrice();
        }
    }

    public void onEventMainThread(BizEvent<?> event) {
        // Other BizEvent payloads are ignored. For UpdateGoods, the views are refreshed first from
        // the current data, then a reload fetches new prices.
        if (event.getT() instanceof UpdateGoods) {
            updatePartViewByPriceChange();
            refreshGoodsDetailDataByChangePrice();
        }
    }

    private void updatePartViewByPriceChange() {
        if (mTopGoodsDetailFragment != null && mTopGoodsDetailFragment.upperPartView != null) {
            mTopGoodsDetailFragment.upperPartView.setShopView();
        }
        // The bottom bar shows the detail as it is now, before the reload started by the caller
        // has finished.
        mBottomBuyView.setShowStatus(mGoodsDetail);
    }

    @Override
    public void setDataFinished() {
        // Called by the fragment once its data is shown.
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSellAction() {
        BaseUtils.trackClick(this, "sell", null, mGoodsDetail.scm);
        shareClick(mGoodsDetail);
    }

    private void shareClick(GoodsDetail detail) {
        // The double-brace form builds an anonymous HashMap subclass. skuId is null when no SKU is
        // carried.
        ShareRemoteApi.showNewGoodsWindow(this,
                new HashMap<String, String>() {{
                    put("goodsId", String.valueOf(detail.goodsId));
                    put("skuId", mCarrySkuId);
                }});
    }

    private void setChangePricetipVisiable() {
        // The tip shows only when shopGoodsStatus is 1 and the detail carries a non-empty
        // priceNotLegalToast text, which is then displayed.
        if (mGoodsDetail.shopGoodsStatus != 1 || TextUtils.isEmpty(mGoodsDetail.priceNotLegalToast)) {
            mChangePriceTip.setVisibility(View.GONE);
        } else {
            mChangePriceTip.setVisibility(View.VISIBLE);
            mChangePriceTipTxt.setText(mGoodsDetail.priceNotLegalToast);
        }
    }

    private void showChangePriceDialog(ActionCallback callback) {
        // Both buttons are tracked. Only the second runs the callback.
        Service service = ServiceManager.getService(ChangePriceDialogService.class);
        ((ChangePriceDialogServiceImpl) service).showChangePriceDialog(this,
                view  -> {
                    BaseUtils.trackAction(this, "待改价弹窗", "我知道了", null, mGoodsId, null);
                },
                view -> {
                    BaseUtils.trackAction(this, "待改价弹窗", "立即改价", null, mGoodsId, null);
                    if (callback != null) {
                        callback.onAction();
                    }
                });
    }

    public void showChangePriceDialog(GoodsDetail detail) {
        Service service = ServiceManager.getService(ChangePriceDialogService.class);
        ((ChangePriceDialogServiceImpl) service).showChangePriceDialog(this,
                view -> {
                },
                view -> {
                    raisePricePop(detail, "forceUpdatePrice", null);
                });
    }

    @Override
    public String getStatisticPageType() {
        return "productPage";
    }

    private void refreshGoodsDetailData() {
        // Keeps the fragment (mIsRefreshRecommend false) and rebinds it (mWarehouseRefresh true).
        // mIsRefreshSKU forces SKU prices to be re-applied. initData only starts the requests, so
        // isNeedUpdateData is already false when onResume next runs.
        isNeedUpdateData = true;
        mIsRefreshSKU = true;
        mIsRefresh = true;
        mIsRefreshRecommend = false;
        mWarehouseRefresh = true;
        mPreload = false;
        mIsMultPieceLoaded = false;
        mNeedClearSelectedSku = false;
        initData();
        isNeedUpdateData = false;
    }

    private void refreshGoodsDetailDataByChangePrice() {
        // Sets exactly the same flags as refreshGoodsDetailData.
        isNeedUpdateData = true;
        mIsRefreshSKU = true;
        mIsRefresh = true;
        mIsRefreshRecommend = false;
        mWarehouseRefresh = true;
        mPreload = false;
        mIsMultPieceLoaded = false;
        mNeedClearSelectedSku = false;
        initData();
        isNeedUpdateData = false;
    }

    private void refreshGoodsDetailBySkuId() {
        boolean isSkuListEmpty;
        Collection<String> selectedList = mSkuDataModel.getSelectedMap().values();
        // With no earlier snapshot, the flag is true only when nothing is selected now. Otherwise
        // it is true only when the current selection has the same size and contains every earlier
        // value. Example: earlier [red], now [red, L]: the sizes differ, so it is false.
        if (mSelectSku == null || (mSelectSku != null && mSelectSku.size() == 0)) {
            isSkuListEmpty = selectedList.size() == 0;
        } else {
            isSkuListEmpty = selectedList.size() == mSelectSku.size() && selectedList.containsAll(mSelectSku);
        }

        String skuId = mSkuDataModel.getSelectedSkuId();
        // Goes on if a refresh is forced, the selected SKU id changed, or the flag above is false.
        // Offline goods (onlineStatus 0) return before any state is recorded.
        if (mIsRefreshSKU || !StringUtils.isEquals(skuId, mCarrySkuId) || !isSkuListEmpty) {
            if (mGoodsDetail.onlineStatus == 0) {
                return;
            }
            // Records the applied state so that an identical call later changes nothing.
            mIsRefreshSKU = false;
            mCarrySkuId = skuId;
            mSelectSku = new ArrayList<>(selectedList);
            mNeedClearSelectedSku = false;

            // A selected SKU copies its own price fields into the shown detail. Otherwise the
            // fields are restored from the untouched copy, which must already exist.
            SkuList selectedSku = mSkuDataModel.getCurrSelectedSku();
            if (selectedSku != null) {
                mGoodsDetail.fencangStoreStatus = selectedSku.fencangStoreStatus;
                mGoodsDetail.handPrice = selectedSku.handPrice;
                mGoodsDetail.marketPrice = selectedSku.marketPrice;
                mGoodsDetail.stringPrice = selectedSku.stringPrice;
                mGoodsDetail.priceTags = selectedSku.priceTags;
                mGoodsDetail.taxInfo = selectedSku.taxInfo;
                // The price suffix is cleared whenever a SKU's prices are shown.
                mGoodsDetail.priceSuffix = null;
                mGoodsDetail.commissionPrice = selectedSku.commissionPrice;
                mGoodsDetail.timeSalePromotions = selectedSku.timeSalePromotions;
                mGoodsDetail.shopPrice = selectedSku.shopPrice;
                mGoodsDetail.shopEarnPrice = selectedSku.shopEarnPrice;
                mGoodsDetail.platformPrice = selectedSku.platformPrice;
                mGoodsDetail.platformEarnPrice = selectedSku.platformEarnPrice;
                mGoodsDetail.nextLevelCommissionCoefficient = selectedSku.nextLevelCommissionCoefficient;
                mGoodsDetail.nextLevelEstimatedEarn = selectedSku.nextLevelEstimatedEarn;
                mGoodsDetail.officialShopBuyBtnDesc = selectedSku.officialShopBuyBtnDesc;
                mGoodsDetail.officialShopSellBtnDesc = selectedSku.officialShopSellBtnDesc;
                mGoodsDetail.officialShopOwnerCommission = selectedSku.officialShopOwnerCommission;
            } else {
                mGoodsDetail.fencangStoreStatus = mOrignalGoodsDetail.fencangStoreStatus;
                mGoodsDetail.handPrice = mOrignalGoodsDetail.handPrice;
                mGoodsDetail.marketPrice = mOrignalGoodsDetail.marketPrice;
                mGoodsDetail.stringPrice = mOrignalGoodsDetail.stringPrice;
                mGoodsDetail.priceTags = mOrignalGoodsDetail.priceTags;
                mGoodsDetail.taxInfo = mOrignalGoodsDetail.taxInfo;
                mGoodsDetail.priceSuffix = mOrignalGoodsDetail.priceSuffix;
                mGoodsDetail.commissionPrice = mOrignalGoodsDetail.commissionPrice;
                mGoodsDetail.timeSalePromotions = mOrignalGoodsDetail.timeSalePromotions;
                mGoodsDetail.shopPrice = mOrignalGoodsDetail.shopPrice;
                mGoodsDetail.shopEarnPrice = mOrignalGoodsDetail.shopEarnPrice;
                mGoodsDetail.platformPrice = mOrignalGoodsDetail.platformPrice;
                mGoodsDetail.platformEarnPrice = mOrignalGoodsDetail.platformEarnPrice;
                mGoodsDetail.nextLevelCommissionCoefficient = mOrignalGoodsDetail.nextLevelCommissionCoefficient;
                mGoodsDetail.nextLevelEstimatedEarn = mOrignalGoodsDetail.nextLevelEstimatedEarn;
                mGoodsDetail.officialShopBuyBtnDesc = mOrignalGoodsDetail.officialShopBuyBtnDesc;
                mGoodsDetail.officialShopSellBtnDesc = mOrignalGoodsDetail.officialShopSellBtnDesc;
                mGoodsDetail.officialShopOwnerCommission = mOrignalGoodsDetail.officialShopOwnerCommission;
            }
            // Reprocesses the SKUs without broadcasting, then rebinds, and gives the bottom bar
            // the SKU model as well.
            postMessageByGoodsDetailChange(false);
            bindPrimaryData();
            mBottomBuyView.setShowStatus(mGoodsDetail, mSkuDataModel);
        }
    }

    private void preloadMultPiece() {
        if (!isAlive()) {
            return;
        }

        if (mGoodsDetail == null) {
            return;
        }
        if (CollectionUtils.isEmpty(mGoodsDetail.virtualGoodsList)) {
            return;
        }
        if (mIsMultPieceLoaded) {
            return;
        }
        // The flag is set before the requests start, so repeated calls do not fetch again.
        mIsMultPieceLoaded = true;
        mMultiGoodsDetail.clear();
        final GoodsDetail goodsDetail = mGoodsDetail;
        String reference = goodsDetailReference;
        String scm = ScmHelper.getScm();
        BaseManager.UIDataCallBack<Map<String, GoodsDetail>> callback = new BaseManager.UIDataCallBack<Map<String, GoodsDetail>>() {
            @Override
            public void onSuccess(Map<String, GoodsDetail> map) {
                mMultiGoodsDetail.putAll(map);
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        };
        if (goodsDetail != null) {
            Map<String, GoodsDetail> map = new HashMap<>();
            // The loaded detail's untouched copy is cached, since the shown one takes SKU prices.
            boolean hasOriginal = mOrignalGoodsDetail != null && mOrignalGoodsDetail.goodsId == goodsDetail.goodsId;
            // The shown goods enter the map under their own id. The untouched copy is used when
            // its id matches.
            map.put(String.valueOf(goodsDetail.goodsId), hasOriginal ? mOrignalGoodsDetail : goodsDetail);
            // The counter starts at 1 for that entry and grows by one for each sibling requested.
            // Example: three virtual goods, one of them the current goods, give two requests and a
            // counter of 3.
            AtomicInteger counter = new AtomicInteger(map.size());
            List<VirtualGoodsView> virtualGoodsList = goodsDetail.virtualGoodsList;
            if (!CollectionUtils.isEmpty(virtualGoodsList)) {
                int size = virtualGoodsList.size();
                for (int i = 0; i < size; i++) {
                    VirtualGoodsView virtualGoods = virtualGoodsList.get(i);
                    if (virtualGoods != null && !virtualGoods.getVirtualGoodsId().equals(String.valueOf(goodsDetail.goodsId))) {
                        counter.incrementAndGet();
                        // Each request shares the map, the counter and the list size. Success from
                        // the forwarding callback copies the results into mMultiGoodsDetail, and
                        // failures are ignored.
                        new GoodsDetailManager().getGoodsDetail(String.valueOf(virtualGoods.getVirtualGoodsId()), 1, null,
                                reference, scm, 0, "", "", new MultiGoodsCallback(map, counter, size, callback));
                    }
                }
            }
        }
    }

    public void refreshGoodsDetailPageByMultPiece(VirtualGoodsView virtualGoods) {
        if (virtualGoods == null) {
            return;
        }
        // The map is keyed by the virtual goods id string.
        GoodsDetail goodsDetail = mMultiGoodsDetail.get(virtualGoods.getVirtualGoodsId());
        mIsUltimate = true;
        mIsRefresh = false;
        mPreload = false;
        mWarehouseRefresh = false;
        mIsRefreshRecommend = true;
        mMultPieceClick = true;
        mNeedClearSelectedSku = true;
        if (goodsDetail != null) {
            // Two copies are needed: one stays untouched for price restores, and one is shown and
            // takes SKU prices. If either copy fails, the cached object itself is shown and
            // mOrignalGoodsDetail keeps its previous value.
            GoodsDetail original = copyGoodsDetail(goodsDetail);
            GoodsDetail shown = copyGoodsDetail(goodsDetail);
            if (original != null && shown != null) {
                mOrignalGoodsDetail = original;
                goodsDetail = shown;
            }
            this.mGoodsDetail = goodsDetail;
            mGoodsDetailForSkuActivity = goodsDetail;
            postMessageByGoodsDetailChange(true);
            bindPrimaryData();
        } else {
            // A sibling that was not prefetched is loaded from the network under its own id, with
            // the translucent loading view shown until the load succeeds.
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setLoadingTransLate();
            mIsMultPieceLoaded = false;
            mGoodsId = virtualGoods.getVirtualGoodsId();
            initData();
        }
        // Uses mGoodsDetail, which on the network path is still the previous goods until the load
        // finishes.
        mBottomBuyView.setShowStatus(mGoodsDetail);
    }

    /**
     * Deep copy through a serialization round trip. Returns null on any failure, and the caller
     * then keeps the object it already has.
     */
    private static GoodsDetail copyGoodsDetail(GoodsDetail detail) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(detail);
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            GoodsDetail copy = (GoodsDetail) ois.readObject();
            ois.close();
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
