/*
 * Builds and fills the upper part of a goods detail page. It covers the price, the promotion
 * controllers, tax, the mission reward, the shop and commission rows, the title and sub title, the
 * multi-piece switcher, tags, sale information and a strip of extra entry views. setData is the
 * main entry: it stores the goods, SKU and commission models and calls adjustOrderView to discard
 * and re-create the ordered section views and controllers. It then runs one filler method per
 * section and finally posts refreshThread so the owning fragment loads incremental data. The
 * section views are inserted into this layout from child index INSERT_INDEX onward in a fixed
 * order, and the fillers all read the shared mGoodsDetail, mSkuDataModel and mShopCommission
 * fields. Detaching from the window cancels pending refreshes and destroys the controllers.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.base.service.login.model.ShopCommission;
import com.quanoto.base.service.login.model.User;
import com.quanoto.base.ui.layout.FlowHorizontalLayout;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.bradelor.shape.ShapeTextView;
import com.allania.base.model.buy.SkuList;
import com.allania.star.goodsdetail.modules.detail.listener.StatusChangeListener;
import com.allania.star.goodsdetail.modules.detail.model.AttendTaskVo;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.detail.model.GoodsTag;
import com.allania.star.goodsdetail.modules.detail.model.IncentiveActivityInfo;
import com.allania.star.goodsdetail.modules.detail.model.SaleInformationItemNew;
import com.allania.star.goodsdetail.modules.detail.model.VirtualGoodsView;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.allania.star.login.AccountServiceImpl;
import lib.app.shop.goods.modules.detail.controller.ActiveController;
import lib.app.shop.goods.modules.detail.controller.CcActiveController;
import lib.app.shop.goods.modules.detail.controller.DetailController;
import lib.app.shop.goods.modules.detail.controller.NewUserPriceController;
import lib.app.shop.goods.modules.detail.controller.OnActiveListener;
import lib.app.shop.goods.modules.detail.controller.PriceController;
import lib.app.shop.goods.modules.detail.helper.EarnPriceHelper;
import lib.app.shop.goods.modules.detail.helper.SaleItemClickListener;
import lib.app.shop.goods.modules.detail.helper.SaleMarkImageCallback;
import lib.app.shop.goods.modules.detail.popup.TaxPopupWindow;
import com.quanoto.base.service.ServiceManager;
import app.account.AccountService;
import com.allania.star.goodsdetail.modules.detail.utils.StrokeRoundDrawable;
import android.text.style.ImageSpan;
import lib.base.core.ui.listener.SingleClickListener;
import com.quanoto.base.util.ActivityUtil;
import com.allania.star.goodsdetail.modules.detail.utils.BaseUtils;
import com.allania.star.goodsdetail.modules.detail.utils.CopyHelper;
import android.util.Log;
import com.quanoto.base.util.StringUtils;
import lib.base.modules.goods.helper.GoodsViewHelper;
import app.image3.ImageLoader;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import android.net.Uri;
import com.quanoto.core.center.router.RouteRequest;
import com.quanoto.core.center.router.Router;
import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;

/**
 * Most fields are public and are reassigned whenever adjustOrderView rebuilds the sections, so a
 * view reference taken before a later setData points at a view that has already been removed from
 * this layout.
 */
public class GoodsDetailUpperPartView extends LinearLayout {
    public TextView mActivityDescView;
    public LinearLayout mBottomSaleView;
    public View mCommissionDivider;
    public TextView mCommissionInterest;
    public TextView mCommissionPrice;
    public TextView mCommissionPriceDesc;
    public TextView mCommissionPriceSuffix;
    public TextView mCurrentPrice;
    /**
     * Set by setData or setPrimaryData and read by every filler and several click handlers;
     * setData stores it even when it is null and then returns before any filler runs.
     */
    public GoodsDetail mGoodsDetail;
    public ActiveController activeController;
    public CcActiveController ccActiveController;
    public NewUserPriceController newUserPriceController;
    public PriceController priceController;
    public TextView mGoodsTitleTv;
    public HorizontalScrollView mHorizontalScrollView;
    public QuanotoImageView mIcon;
    /**
     * Next child position for addOrderView. It starts at INSERT_INDEX and grows by one per
     * inserted non-null view, so the sections stack in call order after the children already
     * present.
     */
    public int mIndex = INSERT_INDEX;
    public LinearLayout mLabelContainer;
    public FlowHorizontalLayout mLabelFlowLayout;
    public LinearLayout mLabelView;
    /**
     * Receives the numeric status codes sent by the time sale listener that setData installs.
     */
    public StatusChangeListener mListener;
    public LinearLayout mMainLayout;
    public ViewStub mMultiViewStub;
    public TextView mNextLevel;
    public LinearLayout mPreferentialActivitiesLayout;
    public ImageView iconTaxImageView;
    public TextView mPriceSuffixTv;
    public View mPriceView;
    public TextView mRMB;
    /**
     * Created with the view, set to null on detach and recreated on attach; setData posts
     * refreshThread through it only while it is non-null.
     */
    public Handler mRefreshHandler = new Handler();
    /**
     * Commission data for setShopCommission; when null that method returns at once and the
     * commission row keeps its inflated visibility.
     */
    public ShopCommission mShopCommission;
    public TextView mShopLevel;
    public TextView mShopPrice;
    public View mShopView;
    public LinearLayout mSubTitleContainer;
    public TextView mSubTitleView;
    /**
     * True while the sub title is expanded; the container's click handler flips it and every
     * rebuild resets it to false.
     */
    public boolean hasExtendsSubTitle;
    /**
     * Collapsed sub title height in pixels, twice the average line height, filled by
     * initSubTitleHeight and reused when the user collapses the text again.
     */
    public int mSubTitleTextHeight;
    public ImageView mSubTitleArrowIv;
    public LinearLayout mTaxClickLayout;
    public ShapeTextView mTaxTagTv;
    public TextView mTaxTitleTv;
    public View mTaxView;
    public TimeSaleView mTimeSaleView;
    public View mTopView;
    public OnActiveListener onActiveListener;
    public View mShopCommissionView;
    public View registerShopkeeperView;
    public SkuDataModel mSkuDataModel;
    public OnShopViewActionListener mActionListener;
    public TextView mShopEarnPrice;
    public View mShopEarnPriceDiv;
    public TextView mShopEarnPricePref;
    public View mShopChangePrice;
    public View mShopChangePriceArrow;
    public View missionView;

    /**
     * Extra line spacing in dp for the title and sub title, converted to pixels where it is
     * applied.
     */
    public static final int TEXT_LINE_SPACE_DP = 6;
    public static final String TAG = GoodsDetailUpperPartView.class.getSimpleName();
    public UpperPartViewToFragmentListener mUpperPartViewToFragmentListener;
    /**
     * Position of the first section view among mMainLayout's children. The inflated content must
     * already hold at least this many children, because ViewGroup.addView throws when the index is
     * past the child count.
     */
    public static final int INSERT_INDEX = 7;

    /**
     * Null views are skipped without moving mIndex, so an absent controller view leaves no gap;
     * each added view pushes the later children down by one.
     */
    private void addOrderView(View orderView) {
        if (orderView != null) {
            mMainLayout.addView(orderView, mIndex++);
        }
    }

    /**
     * Rebuilds every ordered section from scratch so that repeated setData or setPrimaryData calls
     * never leave duplicates. Old views are removed by reference, the controllers are destroyed,
     * new views are inflated and wired, and all of them are inserted again from INSERT_INDEX.
     * Callers must store the models first, because initController binds mGoodsDetail and
     * mSkuDataModel as soon as it creates each controller.
     */
    private void adjustOrderView() {
        View[] views = new View[]{mPriceView, registerShopkeeperView, mShopCommissionView, mTaxView, mActivityDescView, mShopView, mGoodsTitleTv, mMultiViewStub, mHorizontalScrollView, mSubTitleContainer, mLabelView, mBottomSaleView, mTimeSaleView, missionView};

        // Views that are still null on the first call are skipped. Once the stub has been
        // inflated, mHorizontalScrollView is the view that took its place, so it is removed here
        // as well.
        for (View view : views) {
            if (view != null) {
                mMainLayout.removeView(view);
            }
        }

        // Removes each controller's own view from the layout and destroys it before initController
        // creates fresh ones further down.
        destroyController();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with mMainLayout as parent but not attached, so its layout params come from the
        // XML; addOrderView attaches it later.
        mTimeSaleView = (TimeSaleView) inflater
                .inflate(TimeSaleView.LayoutId, mMainLayout, false);

        // Inflated without a parent, so the XML root params are dropped and set in code: full
        // width, 24dp high, an 8dp top margin and 16dp side margins. It starts hidden until
        // initMissionRewardView finds a task.
        missionView = inflater.inflate(R.layout.goodsdetail_mission_reward_view,null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , UiUtils.intDpToPx(24));
        layoutParams.topMargin = UiUtils.intDpToPx(8);
        layoutParams.setMarginEnd(UiUtils.intDpToPx(16));
        layoutParams.setMarginStart(UiUtils.intDpToPx(16));
        missionView.setLayoutParams(layoutParams);
        missionView.setVisibility(GONE);

        // Must exist before initController runs, since setDataToController hides it when a
        // controller supplies a view.
        mPriceView = inflater
                .inflate(R.layout.goodsdetail_upper_price_view, null);

        registerShopkeeperView = inflater.inflate(R.layout.goodsdetail_layout_register_shopkeeper, mMainLayout, false);

        // The register-shopkeeper row is visible only for a logged-in user who is a registered
        // shopkeeper. The cast requires the registered AccountService to be an AccountServiceImpl,
        // or it throws ClassCastException.
        User user = ((AccountServiceImpl) ServiceManager.getService(AccountService.class)).getUser();
        if (user != null && user.isRegisterShopkeeper()) {
            registerShopkeeperView.setVisibility(VISIBLE);
        } else {
            registerShopkeeperView.setVisibility(GONE);
        }
        registerShopkeeperView.setOnClickListener(view -> {
            RouteRequest request = Router.with(getContext()).url("https://m.store.example/native/dialog/interdiction?source=share");
            request.start();
        });
        mShopCommissionView = inflater.inflate(R.layout.goodsdetail_shop_commission_view, null);

        mShopCommissionView.setOnClickListener(view -> {

            // The click is tracked before the route is started.
            BaseUtils.trackClick(getContext(), "level-explain", null, null);
            RouteRequest request = Router.with(getContext()).url("https://m.shop.example/shopkeeper/equity-state?_fullscreen=true");
            request.start();
        });

        // Creating the controllers here, after mPriceView exists and before the insertion pass,
        // lets their content views be placed right after the price view.
        initController();

        mTaxView = inflater
                .inflate(R.layout.goodsdetail_upper_tax_view, null);
        mActivityDescView = (TextView) inflater.inflate(R.layout.goodsdetail_activity_desc, null);
        mShopView = inflater.inflate(R.layout.goodsdetail_upper_shop_view, null);
        // Default shop-row click that forwards to mActionListener; setShopView later keeps or
        // clears it depending on the activity and shopkeeper state.
        mShopView.setOnClickListener(v -> {
            if (mActionListener != null) {
                mActionListener.onShopViewAction();
            }
        });
        // A fresh stub is made for each rebuild. setMultPieceItem inflates it only when there are
        // virtual goods, and inflation replaces the stub with the scroll view at the same child
        // position.
        mMultiViewStub = new ViewStub(getContext(), R.layout.goodsdetail_multi_set);

        mLabelFlowLayout = mPriceView
                .findViewById(R.id.price_container);
        mPriceSuffixTv = mPriceView.findViewById(R.id.price_suffix_tv);
        mRMB = mPriceView.findViewById(R.id.actual_current_price_rmb);
        mCurrentPrice = mPriceView.findViewById(R.id.actual_current_price);
        mCommissionDivider = mPriceView.findViewById(R.id.commission_divider);
        mCommissionPriceDesc = mPriceView.findViewById(R.id.commission_price_desc);
        mCommissionPrice = mPriceView.findViewById(R.id.commission_price);
        mCommissionPriceSuffix = mPriceView.findViewById(R.id.commission_price_suffix);
        mShopLevel = mShopCommissionView.findViewById(R.id.shop_level);
        mCommissionInterest = mShopCommissionView.findViewById(R.id.commission_interest);
        mIcon = mShopCommissionView.findViewById(R.id.icon);
        mNextLevel = mShopCommissionView.findViewById(R.id.next_level);



        mTaxTagTv = mTaxView.findViewById(R.id.tax_tag);
        mTaxClickLayout = mTaxView.findViewById(R.id.tax_click);
        mTaxTitleTv = mTaxView.findViewById(R.id.tax_title);
        iconTaxImageView = mTaxView.findViewById(R.id.tax_icon);

        mShopPrice = mShopView.findViewById(R.id.shop_price);
        mShopEarnPriceDiv = mShopView.findViewById(R.id.shop_earn_price_divider);
        mShopEarnPricePref = mShopView.findViewById(R.id.shop_earn_price_prefix);
        mShopEarnPrice = mShopView.findViewById(R.id.shop_earn_price);
        mShopChangePrice = mShopView.findViewById(R.id.shop_change_price);
        mShopChangePriceArrow = mShopView.findViewById(R.id.shop_change_price_arrow);

        // The title view is built in code: full width, 15dp padding on three sides and none at the
        // bottom, bold 16dp text, with copying enabled through CopyHelper.
        mGoodsTitleTv = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGoodsTitleTv.setLayoutParams(layoutParams1);

        mGoodsTitleTv.setPadding(UiUtils.dpToPx(15), UiUtils.dpToPx(15), UiUtils.dpToPx(15), 0);
        mGoodsTitleTv.setLineSpacing(UiUtils.dpToPx(TEXT_LINE_SPACE_DP), 1);
        mGoodsTitleTv.setTextColor(UiUtils.getColor(R.color.color_1E1E1E));
        mGoodsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mGoodsTitleTv.setIncludeFontPadding(false);
        mGoodsTitleTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        CopyHelper.enableCopy(mGoodsTitleTv, "文案复制成功");
        mGoodsTitleTv.setGravity(Gravity.CENTER_VERTICAL);


        // The sub title sits in a gray rounded box that stays hidden until setTitle finds text;
        // its bottom padding comes from a dimension resource rather than the 10dp used on the
        // other sides.
        mSubTitleContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(UiUtils.dpToPx(15), UiUtils.dpToPx(15),
                UiUtils.dpToPx(15), 0);
        mSubTitleContainer.setLayoutParams(layoutParams2);
        mSubTitleContainer.setPadding(UiUtils.dpToPx(10), UiUtils.dpToPx(10),
                UiUtils.dpToPx(10), getContext().getResources().getDimensionPixelSize(R.dimen.goods_sub_title_bot_padding));
        mSubTitleContainer.setBackgroundResource(R.drawable.shape_round_gray_bg_goods);
        mSubTitleContainer.setOrientation(HORIZONTAL);
        mSubTitleContainer.setVisibility(GONE);

        mSubTitleView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the text take the remaining width and keeps the arrow at the end of the
        // row.
        layoutParams3.weight = 1;
        mSubTitleView.setLayoutParams(layoutParams3);
        mSubTitleView.setLineSpacing(UiUtils.dpToPx(TEXT_LINE_SPACE_DP), 1);
        mSubTitleView.setTextColor(UiUtils.getColor(R.color.goodsdetail_text_color_gray_app_info));
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        CopyHelper.enableCopy(mSubTitleView, "文案复制成功");
        mSubTitleContainer.addView(mSubTitleView);

        mSubTitleArrowIv = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        mSubTitleArrowIv.setLayoutParams(layoutParams4);
        mSubTitleArrowIv.setPadding(UiUtils.dpToPx(10), 0, 0, 0);
        mSubTitleArrowIv.setImageResource(R.drawable.goodsdetail_arrow_down);
        // A rebuild always starts collapsed with the arrow hidden; setTitle shows the arrow once
        // the text runs past two lines.
        hasExtendsSubTitle = false;
        mSubTitleContainer.addView(mSubTitleArrowIv);
        mSubTitleArrowIv.setVisibility(GONE);
        // Expanding lifts the height limit and swaps in a rotated copy of the down arrow;
        // collapsing restores the down arrow and the stored two-line height. Both paths report the
        // goods id, so mGoodsDetail must be set before the user can tap.
        mSubTitleContainer.setOnClickListener(view -> {
            if (!hasExtendsSubTitle) {
                mSubTitleView.setMaxHeight(Integer.MAX_VALUE);
                mSubTitleArrowIv.setImageBitmap(getArrowUpBitmap());
                hasExtendsSubTitle = true;
                BaseUtils.trackAction(getContext(), "subTitle", "open", null, String.valueOf(mGoodsDetail.goodsId), null);
            } else {
                mSubTitleArrowIv.setImageResource(R.drawable.goodsdetail_arrow_down);
                mSubTitleView.setMaxHeight(mSubTitleTextHeight);
                hasExtendsSubTitle = false;
                BaseUtils.trackAction(getContext(), "subTitle", "close", null, String.valueOf(mGoodsDetail.goodsId), null);
            }
        });
        mLabelView = (LinearLayout) inflater.inflate(R.layout.goodsdetail_upper_label_view, mMainLayout, false);
        mLabelView.setOrientation(VERTICAL);
        mLabelContainer = mLabelView.findViewById(R.id.label_container);

        // Vertical list of sale rows with 15dp side margins and its own background;
        // setGoodsBottomSaleInformation refills it on each call.
        mBottomSaleView = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.leftMargin = UiUtils.dpToPx(15);
        layoutParams5.rightMargin = UiUtils.dpToPx(15);
        mBottomSaleView.setLayoutParams(layoutParams5);
        mBottomSaleView.setGravity(Gravity.CENTER_VERTICAL);
        mBottomSaleView.setOrientation(VERTICAL);
        mBottomSaleView.setBackgroundResource(R.drawable.goodsdetail_bottom_sale_bg);

        // Reset before inserting so each rebuild starts at the same position; without it the
        // sections would land after wherever the previous pass stopped.
        mIndex = INSERT_INDEX;

        // With all four controllers supplying views, the time sale view lands at index 7, the
        // price view at 8, the controller views at 9 to 12 and the tax view at 13; each missing
        // controller view moves the rest up by one.
        addOrderView(mTimeSaleView);
        addOrderView(mPriceView);
        if (activeController != null) {
            addOrderView(activeController.contentView);
        }

        if (priceController != null) {
            addOrderView(priceController.contentView);
        }

        if (ccActiveController != null) {
            addOrderView(ccActiveController.contentView);
        }

        if (newUserPriceController != null) {
            addOrderView(newUserPriceController.contentView);
        }

        addOrderView(mTaxView);
        addOrderView(missionView);
        addOrderView(registerShopkeeperView);
        // The commission and activity description rows both get full width, 16dp side margins and
        // an 8dp top margin, wrapped in LinearLayout params because mMainLayout is a LinearLayout.
        ViewGroup.MarginLayoutParams layoutParams7 = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = UiUtils.dpToPx(16);
        layoutParams7.setMargins(margin, UiUtils.dpToPx(8), margin, 0);
        mShopCommissionView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams7));

        addOrderView(mShopCommissionView);
        ViewGroup.MarginLayoutParams layoutParams6 = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams6.setMargins(margin, UiUtils.dpToPx(8), margin, 0);
        mActivityDescView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams6));
        addOrderView(mActivityDescView);
        addOrderView(mShopView);
        // The stub holds the slot between the shop row and the title, so the multi-piece scroll
        // view appears there once it is inflated.
        addOrderView(mMultiViewStub);
        addOrderView(mGoodsTitleTv);
        addOrderView(mBottomSaleView);
        addOrderView(mSubTitleContainer);
        addOrderView(mLabelView);
    }

    /**
     * Each controller goes through the single-controller overload, which skips nulls, so this can
     * run before the first rebuild and again on detach.
     */
    private void destroyController() {
        destroyController(activeController);
        destroyController(priceController);
        destroyController(ccActiveController);
        destroyController(newUserPriceController);
    }

    /**
     * Decodes the down arrow and rotates it 180 degrees to produce the up arrow, creating a new
     * bitmap on each call; the filter flag smooths the rotated pixels.
     */
    private Bitmap getArrowUpBitmap() {
        Bitmap srcBitmap = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.goodsdetail_arrow_down);
        Matrix matrix = new Matrix();
        matrix.postRotate(180);
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
    }

    /**
     * Builds four controllers bound to the current goods and SKU models. Only the active and
     * new-user price controllers get a state listener, and both forward to onActiveListener when
     * one is set.
     */
    private void initController() {
        activeController = new ActiveController(getContext());
        setDataToController(activeController);
        activeController.stateListener = () -> {
            if (onActiveListener != null) {
                onActiveListener.onActiveStateChange();
            }
        };

        priceController = new PriceController(getContext());
        setDataToController(priceController);

        ccActiveController = new CcActiveController(getContext());
        setDataToController(ccActiveController);

        newUserPriceController = new NewUserPriceController(getContext());
        setDataToController(newUserPriceController);
        newUserPriceController.stateListener = () -> {
            if (onActiveListener != null) {
                onActiveListener.onActiveStateChange();
            }
        };
    }

    @SuppressLint("SetTextI18n")
    private void initMissionRewardView() {
        if (mGoodsDetail!=null&&missionView!=null){
            AttendTaskVo attendTaskVo = mGoodsDetail.attendTaskVo;
            if (attendTaskVo!=null){
                missionView.setVisibility(VISIBLE);
                TextView missionReward = missionView.findViewById(R.id.textView_title);
                missionReward.setText("该商品参加 \""+attendTaskVo.getAttendTaskName()+"\" 任务奖励");
                missionView.setOnClickListener(v -> {
                    RouteRequest intent = Router.with(getContext()).toDestination("/native/mission/detail");
                    intent.putExtra("taskId", attendTaskVo.getAttendTaskId());
                    intent.putExtra("taskInstId", attendTaskVo.getAttendTaskInstId());
                    intent.start();
                    BaseUtils.trackClick(getContext(), "task-reward","",attendTaskVo.getScm());
                });
                BaseUtils.trackExposure(getContext(), "task-reward","",attendTaskVo.getScm(), null);
            }else {
                missionView.setVisibility(GONE);
            }
        }
    }

    /**
     * Applies price styling only, no values. Shop owners get a dark text colour and everyone else
     * the normal goods colour, and the currency sign, amount and suffix all share that colour.
     */
    private void initPriceView() {
        GoodsDetail goodsDetail = mGoodsDetail;
        FlowHorizontalLayout priceFm = mLabelFlowLayout;
        TextView rmbView = mRMB;
        TextView generalPriceTv = mCurrentPrice;
        TextView priceSuffixTv = mPriceSuffixTv;

        priceFm.setPadding(UiUtils.dpToPx(15), UiUtils.dpToPx(15), UiUtils.dpToPx(15), 0);
        priceFm.setLandscapeGravity(0);
        int priceTextColor;
        if (goodsDetail != null && goodsDetail.shopOwner) {
            priceTextColor = UiUtils.parseColor("#1E1E1E", R.color.text_color_black);
        } else {
            priceTextColor = UiUtils.parseColor("#FF1C1E", R.color.goodsdetail_normal_goods_text_color);
        }

        rmbView.setTextColor(priceTextColor);
        rmbView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        rmbView.setPadding(0, 0, 0, UiUtils.dpToPx(0.5f));

        generalPriceTv.setTextColor(priceTextColor);
        generalPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        generalPriceTv.setPadding(0, 0, 0, 0);

        priceSuffixTv.setTextColor(priceTextColor);
        priceSuffixTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        priceSuffixTv.setPadding(UiUtils.dpToPx(2), 0, 0, UiUtils.dpToPx(3));
        // These size and padding calls replace the two just above, so the suffix ends at 15dp text
        // with 4dp of bottom padding.
        priceSuffixTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        priceSuffixTv.setPadding(0, 0, 0, UiUtils.dpToPx(4));
    }

    /**
     * Posted so the text has been laid out before the line count and measured height are read;
     * zero lines leaves the stored height untouched. Example: 150px measured over 5 lines gives
     * 30px per line and a stored height of 60px, and integer division drops any remainder.
     */
    private void initSubTitleHeight() {
        mSubTitleView.post(() -> {
            int lineCount = mSubTitleView.getLineCount();
            if (lineCount <= 0) {
                return;
            }
            int targetHeight = (mSubTitleView.getMeasuredHeight() / lineCount) * 2;
            mSubTitleTextHeight = targetHeight;
        });
    }

    /**
     * Inflating with this view as root attaches the layout's content to this view and returns this
     * view itself, so mMainLayout and this are the same object.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        mMainLayout = (LinearLayout) LayoutInflater.from(getContext()).
                inflate(R.layout.goodsdetail_upper_part_layout, this);

        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        mTopView = findViewById(R.id.top_line);
        mPreferentialActivitiesLayout = mMainLayout.findViewById(R.id.preferential_activities_layout);

    }

    /**
     * The text is cleared as well as hidden, so an earlier activity description never lingers on
     * the reused view.
     */
    private void setActivityDesc() {
        GoodsDetail goodsDetail = mGoodsDetail;
        if (UiUtils.isNull(goodsDetail)) {
            return;
        }

        if (goodsDetail.isInActivity) {

            mActivityDescView.setVisibility(VISIBLE);
            mActivityDescView.setText(mGoodsDetail.activityDesc);
        } else {
            mActivityDescView.setVisibility(GONE);
            mActivityDescView.setText("");
        }
    }

    /**
     * Reads mGoodsDetail without a null check and relies on setData having returned early for null
     * goods. The entrance view is appended to mPreferentialActivitiesLayout, which setData empties
     * first.
     */
    private void setActivityEntrance() {
        IncentiveActivityInfo incentiveActivityInfo = mGoodsDetail.incentiveActivityInfo;
        if (incentiveActivityInfo != null && incentiveActivityInfo.hasUnderwayActivity) {
            GoodsDetailActivityEntranceView goodsDetailActivityEntranceView = new GoodsDetailActivityEntranceView(getContext());
            goodsDetailActivityEntranceView.setData(mGoodsDetail);
            mPreferentialActivitiesLayout.addView(goodsDetailActivityEntranceView);
        }
    }

    /**
     * Binds the current goods and SKU models into the controller; if the controller returns a view
     * from getView, the plain price view is hidden.
     */
    private void setDataToController(DetailController controller) {
        controller.bindData(mGoodsDetail, mSkuDataModel);
        if (controller.getView() != null) {
            mPriceView.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds one 30dp row per sale item with a 0.5dp divider between rows, so three items give
     * three rows and two dividers. Without sale information or items the whole block is hidden.
     */
    private void setGoodsBottomSaleInformation() {
        if (mGoodsDetail.saleInformation != null && !BaseUtils.isEmpty(mGoodsDetail.saleInformation.getInformationItemNewList())) {
            mBottomSaleView.setVisibility(VISIBLE);
            LinearLayout linearLayout = mBottomSaleView;
            Context context = getContext();
            GoodsDetail goodsDetail = mGoodsDetail;
            linearLayout.removeAllViews();
            List<SaleInformationItemNew> itemList = goodsDetail.saleInformation.getInformationItemNewList();
            if (!BaseUtils.isEmpty(itemList)) {
                int size = itemList.size();
                for (int i = 0; i < size; i++) {
                    SaleInformationItemNew tabMsg = itemList.get(i);
                    View saleLayout = LayoutInflater.from(context).inflate(R.layout.goodsdetail_sale_layout_new, null);
                    TextView mFavorableContentTv, mFavorableTagTv;
                    QuanotoImageView mFavorableSelfIv;
                    mFavorableSelfIv = saleLayout.findViewById(R.id.sale_mark_iv);
                    mFavorableTagTv = saleLayout.findViewById(R.id.sale_register_tv);
                    mFavorableContentTv = saleLayout.findViewById(R.id.sale_content_tv);
                    mFavorableSelfIv.setVisibility(VISIBLE);
                    // The tag image is fetched asynchronously and delivered to this row's image
                    // view through SaleMarkImageCallback.
                    ImageLoader.fetchBitmap(Uri.parse(tabMsg.getTagImageUrl()), new SaleMarkImageCallback(mFavorableSelfIv));
                    mFavorableContentTv.setText(tabMsg.getTitle());
                    // The suffix tag and the click handler are added only when both the title
                    // suffix and its link are non-blank; otherwise the tag is hidden and the
                    // freshly inflated row has no click handler.
                    if (!StringUtils.isNotBlank(tabMsg.getTitleSuffix()) || !StringUtils.isNotBlank(tabMsg.getTitleSuffixUrl())) {
                        mFavorableTagTv.setVisibility(GONE);
                    } else {
                        mFavorableTagTv.setVisibility(VISIBLE);
                        mFavorableTagTv.setText(tabMsg.getTitleSuffix());
                        saleLayout.setOnClickListener(new SaleItemClickListener(context, tabMsg));
                    }
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(30));
                    saleLayout.setLayoutParams(linearLayoutParams);
                    saleLayout.setPadding(UiUtils.intDpToPx(10), 0, UiUtils.intDpToPx(10), 0);
                    linearLayout.addView(saleLayout);

                    if (i < size - 1) {
                        View viewLine = new View(context);
                        linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(0.5f));
                        viewLine.setBackgroundColor(UiUtils.getColor(R.color.color_e9e9e9));
                        viewLine.setLayoutParams(linearLayoutParams);
                        linearLayout.addView(viewLine);
                    }
                }
                return;
            }

            return;
        }

        mBottomSaleView.setVisibility(GONE);
    }

    /**
     * Adds one label per tag that has both an icon and a name, and skips the rest. Each label gets
     * a 30dp right margin unless it is the last entry of the list. The icon is requested at 17 by
     * 17 and the name is single-line with an end ellipsis.
     */
    private void setGoodsNormalTags() {
        if (!BaseUtils.isEmpty(mGoodsDetail.goodsTags)) {
            List<GoodsTag> goodsTags = mGoodsDetail.goodsTags;

            mLabelContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            mLabelContainer.setVisibility(VISIBLE);
            mLabelContainer.removeAllViews();
            for (GoodsTag tags : goodsTags) {
                if (StringUtils.isBlank(tags.getIcon()) || StringUtils.isBlank(tags.getName())) {
                    continue;
                }

                LinearLayout labelView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.goodsdetail_label, null);
                QuanotoImageView contryIcon;
                TextView mSupplierStorageTv;
                contryIcon = labelView.findViewById(R.id.country_icon_iv);
                mSupplierStorageTv = labelView.findViewById(R.id.supplier_storage_tv);
                ImageLoadRequest imageRequest = new ImageLoadRequest(contryIcon, tags.getIcon());
                imageRequest.width = 17;
                imageRequest.height = 17;
                com.quanoto.modules.image.ImageLoader.load(imageRequest);
                mSupplierStorageTv.setText(tags.getName());
                mSupplierStorageTv.setSingleLine();
                mSupplierStorageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mSupplierStorageTv.setTextColor(getResources().getColor(R.color.text_color_gray));
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                mSupplierStorageTv.setEllipsize(TextUtils.TruncateAt.END);
                if (goodsTags.indexOf(tags) != goodsTags.size() - 1) {
                    linearLayoutParams.setMargins(0, 0, UiUtils.intDpToPx(30), 0);
                } else {
                    linearLayoutParams.setMargins(0, 0, 0, 0);
                }

                labelView.setLayoutParams(linearLayoutParams);
                mLabelContainer.addView(labelView);
            }
        } else {
            if (UiUtils.isNotNull(mLabelContainer)) {
                mLabelContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows a horizontal row of pill buttons, one per virtual goods entry. The entry whose id
     * equals the current goodsId as a string is drawn bold with the highlight stroke and has no
     * click handler, while every other entry opens its own goods through GoodsViewHelper. An empty
     * list hides any earlier scroll view and leaves the stub uninflated.
     */
    private void setMultPieceItem() {
        List<VirtualGoodsView> virtualGoodsList = mGoodsDetail.virtualGoodsList;
        if (BaseUtils.isEmpty(virtualGoodsList)) {

            if (mHorizontalScrollView != null) {
                mHorizontalScrollView.setVisibility(GONE);
            }
            return;
        }

        // ViewStub.inflate may run only once, so the stub reference is cleared after use, and
        // later calls reuse mHorizontalScrollView until adjustOrderView makes a new stub.
        if (mMultiViewStub != null) {
            mHorizontalScrollView = (HorizontalScrollView) mMultiViewStub.inflate();
            mMultiViewStub = null;
        }

        final GoodsDetail goodsDetail = mGoodsDetail;
        final HorizontalScrollView scrollView = mHorizontalScrollView;
        Context context = getContext();
        // The inflated view takes over the stub's LinearLayout params, so the cast holds; the row
        // wraps its content and aligns left.
        LinearLayout.LayoutParams scrollViewLayoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        scrollViewLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        scrollViewLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        scrollViewLayoutParams.gravity = Gravity.LEFT;

        final LinearLayout mMultPieceList = scrollView.findViewById(R.id.mult_piece_container);
        mMultPieceList.removeAllViews();
        scrollView.setVisibility(VISIBLE);
        // Stays -1 when no entry matches the current goods.
        int selectPosition = -1;

        List<VirtualGoodsView> items = goodsDetail.virtualGoodsList;

        List<TextView> multPieceItems = new ArrayList<>();

        for (int i = 0; i < items.size(); ++i) {
            VirtualGoodsView item = items.get(i);
            TextView pieceTextView = new TextView(context);
            pieceTextView.setText(item.getButtonContent());
            LinearLayout.LayoutParams pieceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.intDpToPx(24));
            pieceLayoutParams.setMargins(0, 0, UiUtils.intDpToPx(15), 0);
            pieceTextView.setLayoutParams(pieceLayoutParams);

            pieceTextView.setGravity(Gravity.CENTER_VERTICAL);

            // getVirtualGoodsId must be non-null here, because equals is called on it.
            if (item.getVirtualGoodsId().equals(goodsDetail.goodsId + "")) {
                selectPosition = i;
                pieceTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                pieceTextView.setBackground(new StrokeRoundDrawable(UiUtils.dpToPx(12),
                        0, UiUtils.getColor(R.color.goodsdetail_normal_goods_text_color),
                        UiUtils.dpToPx(0.5f)));
                pieceTextView.setTextColor(UiUtils.getColor(R.color.goodsdetail_normal_goods_text_color));
                pieceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                pieceTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                pieceTextView.setTextColor(UiUtils.getColor(R.color.text_color_666666));
                pieceTextView.setBackground(new StrokeRoundDrawable(UiUtils.dpToPx(12),
                        0, UiUtils.getColor(R.color.text_color_gray),
                        UiUtils.dpToPx(0.5f)));
                pieceTextView.setOnClickListener(v -> GoodsViewHelper.onVirtualGoodsClick(item, context, v));
                pieceTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }

            pieceTextView.setPadding(UiUtils.intDpToPx(13), 0, UiUtils.intDpToPx(13), 0);


            multPieceItems.add(pieceTextView);
            mMultPieceList.addView(pieceTextView);
        }

        final int finalSelectPosition = selectPosition;
        final List<TextView> finalMultPieceItems = multPieceItems;
        // Posted so the items have their laid-out widths before GoodsViewHelper scrolls the row to
        // the selected position.
        scrollView.post(() -> GoodsViewHelper.scrollToSelected(finalSelectPosition, finalMultPieceItems, scrollView));
    }

    /**
     * A non-blank stringPrice is shown as given at 21dp, with the currency sign and suffix hidden.
     * Otherwise platformPrice is formatted and shown at 27dp with the sign and an optional suffix.
     */
    private void setPrice() {
        if (StringUtils.isNotBlank(mGoodsDetail.stringPrice)) {
            mRMB.setVisibility(GONE);
            mCurrentPrice.setText(mGoodsDetail.stringPrice);
            mCurrentPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);

            mPriceSuffixTv.setVisibility(GONE);
        } else {
            mRMB.setVisibility(VISIBLE);

            mCurrentPrice.setText(StringUtils.formatPrice(mGoodsDetail.platformPrice));
            mCurrentPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);

            if (StringUtils.isNotBlank(mGoodsDetail.priceSuffix)) {
                mPriceSuffixTv.setText(mGoodsDetail.priceSuffix);
                mPriceSuffixTv.setVisibility(VISIBLE);
            } else {
                mPriceSuffixTv.setVisibility(GONE);
            }
        }

        // The earn-price group is hidden for offline goods (onlineStatus 0) or a negative
        // platformEarnPrice, so an earn price of exactly zero is still shown.
        if (mGoodsDetail.onlineStatus == 0 || mGoodsDetail.platformEarnPrice < 0) {
            mCommissionDivider.setVisibility(GONE);
            mCommissionPriceDesc.setVisibility(GONE);
            mCommissionPrice.setVisibility(GONE);
        } else {
            mCommissionDivider.setVisibility(VISIBLE);
            mCommissionPriceDesc.setVisibility(VISIBLE);
            mCommissionPrice.setVisibility(VISIBLE);
            mCommissionPriceDesc.setText(EarnPriceHelper.getEarnPricePrefix(mGoodsDetail));
            mCommissionPrice.setText(StringUtils.formatPrice(mGoodsDetail.platformEarnPrice));
            if (!TextUtils.isEmpty(mGoodsDetail.earnPriceSuffix)) {
                mCommissionPriceSuffix.setVisibility(VISIBLE);
                mCommissionPriceSuffix.setText(mGoodsDetail.earnPriceSuffix);
            } else {
                mCommissionPriceSuffix.setVisibility(GONE);
            }
        }

    }

    /**
     * Adds the SKU picker only for online goods with several SKUs, and only when at least one SKU
     * has a non-zero fencangStoreStatus. The loop stops after the first such SKU, so each call
     * adds at most one picker.
     */
    private void setSelectedView() {
        if (mGoodsDetail.onlineStatus == 0 || mSkuDataModel == null || !mSkuDataModel.isHasMultiSku()) {
            return;
        }
        Collection<SkuList> list =
                mSkuDataModel.getUniqueSkuMap().values();
        if (BaseUtils.isEmpty(list)) {
            return;
        }
        for (SkuList item : list) {
            if (item == null || item.fencangStoreStatus == 0) {
                continue;
            }
            GoodsDetailSkuViewNew detailSkuViewNew = new GoodsDetailSkuViewNew(getContext());
            detailSkuViewNew.setData(mSkuDataModel);
            mPreferentialActivitiesLayout.addView(detailSkuViewNew);
            break;
        }
    }

    /**
     * Without a first title tag holding content, the text is set plainly. Otherwise the tag image
     * is fetched, and the text is set only when the callback arrives; until then the text view
     * keeps whatever it showed before.
     */
    private void setSelfSaleAB(final String text, final TextView textView) {
        if (BaseUtils.isEmpty(mGoodsDetail.goodsTitleTagList) || StringUtils.isBlank(mGoodsDetail.goodsTitleTagList.get(0).content)) {
            textView.setText(text);
        } else {
            ImageLoader.fetchBitmap(Uri.parse(mGoodsDetail.goodsTitleTagList.get(0).content), new ImageLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Checked in both callbacks because the fetch can finish after the hosting
                    // activity has gone.
                    if (ActivityUtil.isAlive(getContext())) {
                        if (bitmap != null) {
                            // The image replaces the first of two leading spaces and the second
                            // keeps a gap before the text; an empty text still gets the image on
                            // its own.
                            SpannableString builder = new SpannableString("  ");
                            if (StringUtils.isNotEmpty(text)) {
                                builder = new SpannableString("  " + text);
                            }
                            Drawable drawable = new BitmapDrawable(bitmap);
                            // Scales the image to 15dp tall while keeping its aspect ratio. At
                            // density 3 the limit is 45px, so a 120x60 bitmap gets scale 0.75 and
                            // bounds of 90 by 45.
                            int limit = UiUtils.dpToPx(15);
                            float scale = (float) limit / bitmap.getHeight();
                            drawable.setBounds(0, 0, (int) (bitmap.getWidth() * scale), limit);
                            builder.setSpan(new ImageSpan(drawable), 0, 1, SpannableString
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);

                            textView.setText(builder);
                        } else {
                            textView.setText(text);
                        }
                    }
                }

                @Override
                public void onFailure2() {
                    if (ActivityUtil.isAlive(getContext())) {
                        textView.setText(text);
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void setShopCommission() {
        if (UiUtils.isNull(mShopCommission)) {
            return;
        }
        User user = ((AccountServiceImpl) ServiceManager.getService(AccountService.class)).getUser();

        if (mShopCommission.shopLevel == null ||
                (user != null && user.isRegisterShopkeeper())) {
            mShopCommissionView.setVisibility(GONE);
        } else {
            mShopCommissionView.setVisibility(VISIBLE);
            mShopLevel.setText(mShopCommission.shopLevel + mShopCommission.name);
            mCommissionInterest.setText("佣金系数" + mShopCommission.commissionInterest);
            mIcon.setImageURI(mShopCommission.icon);
            // nextLevelText is parsed as HTML, so its markup styles the displayed text.
            mNextLevel.setText(Html.fromHtml(mGoodsDetail.nextLevelText));
        }

    }

    /**
     * Shows the top divider only when the goods are not a time sale and no controller supplied a
     * content view. It never hides the line, so in every other case the line keeps its earlier
     * visibility.
     */
    private void setSkuTopLine() {
        GoodsDetail goodsDetail = mGoodsDetail;
        if (UiUtils.isNull(goodsDetail)) {
            return;
        }


        boolean hasActiveActivity = false;
        if ((activeController != null && activeController.contentView != null) ||
                (priceController != null && priceController.contentView != null) ||
                (ccActiveController != null && ccActiveController.contentView != null) ||
                (newUserPriceController != null && newUserPriceController.contentView != null)) {
            hasActiveActivity = true;
        }

        if (!goodsDetail.isTimeSale() && !hasActiveActivity) {
            mTopView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hidden with its click cleared for missing tax info or offline goods. Otherwise the tag and
     * the title appear only when non-blank, and tapping the inner click area opens a
     * TaxPopupWindow for the current tax info.
     */
    private void setTax() {
        if (mGoodsDetail.taxInfo == null || mGoodsDetail.onlineStatus == 0) {
            mTaxView.setVisibility(GONE);
            mTaxTagTv.setVisibility(GONE);
            iconTaxImageView.setVisibility(GONE);
            mTaxView.setOnClickListener(null);
        } else {
            iconTaxImageView.setVisibility(VISIBLE);
            mTaxView.setVisibility(VISIBLE);
            if (StringUtils.isNotBlank(mGoodsDetail.taxInfo.tag)) {
                mTaxTagTv.setVisibility(VISIBLE);
                mTaxTagTv.setText(mGoodsDetail.taxInfo.tag);
            } else {
                mTaxTagTv.setVisibility(GONE);
            }
            if (StringUtils.isNotBlank(mGoodsDetail.taxInfo.taxTitle)) {
                mTaxTitleTv.setVisibility(VISIBLE);
                mTaxTitleTv.setText(mGoodsDetail.taxInfo.taxTitle);
            } else {
                mTaxTitleTv.setVisibility(GONE);
            }

            mTaxClickLayout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    TaxPopupWindow taxPopWindow = new TaxPopupWindow(getContext(), mGoodsDetail.taxInfo);
                    taxPopWindow.show();
                }
            });
        }
    }

    /**
     * The sub title prefers a non-blank subTitle, then any non-empty introduce; if neither is
     * present the box is hidden.
     */
    private void setTitle() {
        setSelfSaleAB(mGoodsDetail.title, mGoodsTitleTv);
        if (StringUtils.isNotEmpty(mGoodsDetail.subTitle) && StringUtils.isNotBlank(mGoodsDetail.subTitle)) {
            String subTitle = mGoodsDetail.subTitle;
            mSubTitleView.setText(subTitle);
            mSubTitleContainer.setVisibility(VISIBLE);
        } else if (StringUtils.isNotEmpty(mGoodsDetail.introduce)) {
            String introduce = mGoodsDetail.introduce;
            mSubTitleView.setText(introduce);
            mSubTitleContainer.setVisibility(VISIBLE);
        } else {
            mSubTitleContainer.setVisibility(GONE);
        }

        // The listener removes itself on its first callback, so each setTitle call measures the
        // sub title once, after the next layout pass.
        mSubTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener

                () {

            @Override
            public void onGlobalLayout() {
                mSubTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initSubTitleHeight();
                int lineCount = mSubTitleView.getLineCount();
                // Collapse to two lines when the sub title is longer
                if (lineCount > 2) {
                    mSubTitleArrowIv.setVisibility(VISIBLE);
                    // For example, 3 lines over 96px give 32px per line and a 64px limit, and the
                    // arrow lets the user expand the rest.
                    mSubTitleView.setMaxHeight(mSubTitleView.getMeasuredHeight() / lineCount * 2);
                } else {
                    mSubTitleArrowIv.setVisibility(GONE);
                    mSubTitleView.setMaxHeight(Integer.MAX_VALUE);
                }

            }
        });
    }

    /**
     * Appends a postage view only when showDelivery equals 1.
     */
    private void updateDelivery() {
        boolean result = mGoodsDetail.showDelivery == 1;
        if (result) {
            GoodsDetailPostageViewNew goodsDetailPostageViewNew = new GoodsDetailPostageViewNew(getContext());
            goodsDetailPostageViewNew.setData(mGoodsDetail);
            mPreferentialActivitiesLayout.addView(goodsDetailPostageViewNew);
        }
    }

    /**
     * Appends an illustrate view whenever illustrate data is present.
     */
    private void updateIllustrate() {
        if (mGoodsDetail.illustrate != null) {
            GoodsDetailIllustrateViewNew goodsDetailIllustrateViewNew = new GoodsDetailIllustrateViewNew(getContext());
            goodsDetailIllustrateViewNew.setData(mGoodsDetail);
            mPreferentialActivitiesLayout.addView(goodsDetailIllustrateViewNew);
        }
    }

    /**
     * Recreates the handler that a previous detach set to null, so refreshes can be posted again
     * after reattaching.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHandler == null) {
            mRefreshHandler = new Handler();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRefreshHandler != null) {
            mRefreshHandler.removeCallbacksAndMessages(null);
            mRefreshHandler = null;
        }
        destroyController();
    }

    /**
     * Runs only while the hosting activity is alive, through the listener that setData was given.
     */
    public final Runnable refreshThread = new Runnable() {
        public void run() {
            if (ActivityUtil.isAlive(getContext())) {
                // Refresh the owning page through the listener it handed in
                mUpperPartViewToFragmentListener.initIncrementalData();
            }
        }
    };

    /**
     * Cancels any refresh still pending from an earlier call before the data is replaced. The
     * three models are stored even when the goods are null, but in that case the method logs a
     * warning and stops, leaving the listeners and views as they were.
     */
    public void setData(GoodsDetail goodsDetail, SkuDataModel skuDataModel, ShopCommission shopCommission,
                        StatusChangeListener listener,
                        UpperPartViewToFragmentListener mUpperPartViewToFragmentListener) {
        if (mRefreshHandler != null) {
            mRefreshHandler.removeCallbacksAndMessages(null);
        }
        mGoodsDetail = goodsDetail;
        mShopCommission = shopCommission;
        mSkuDataModel = skuDataModel;
        if (UiUtils.isNull(mGoodsDetail)) {
            Log.w(TAG, "商品详情页数据异常");
            return;
        }
        mListener = listener;
        // The extra entry views below are appended, so the strip is emptied first to keep repeated
        // calls from stacking duplicates.
        mPreferentialActivitiesLayout.removeAllViews();
        this.mUpperPartViewToFragmentListener = mUpperPartViewToFragmentListener;
        // Runs after the models are stored, because initController binds them immediately.
        adjustOrderView();

        mTimeSaleView.mGoodsDetail = mGoodsDetail;
        // On a time sale status change, a new status of 2 hides the price view and any other
        // status shows it. Going from 2 to 3 reports 10 to mListener, going from 1 to 2 reports 9,
        // and other transitions report nothing.
        mTimeSaleView.mStateChangeListener = (oldStatus, newStatus) -> {
            GoodsDetailUpperPartView.this.mPriceView.setVisibility(
                    newStatus == 2 ? GONE
                            : VISIBLE);

            if (oldStatus == 2
                    && newStatus == 3) {
                if (mListener != null) {
                    mListener.statusChange(10);
                }
            } else if (oldStatus == 1
                    && newStatus == 2) {
                if (mListener != null) {
                    mListener.statusChange(9);
                }
            }
        };
        // Runs the time sale view's mUiUpdate task once, right after its goods and listener have
        // been set.
        mTimeSaleView.mUiUpdate.run();

        initPriceView();

        // Must follow adjustOrderView, since it reads the controller content views created by that
        // rebuild.
        setSkuTopLine();

        setPrice();

        initMissionRewardView();
        setShopCommission();

        setTax();

        setShopView();

        setActivityDesc();

        setTitle();

        setMultPieceItem();

        setGoodsNormalTags();

        setGoodsBottomSaleInformation();
        setActivityEntrance();

        updateDelivery();

        updateIllustrate();

        setSelectedView();
        // Posted last so the fragment's incremental load starts after every section has been
        // filled; it is skipped while detached, because the handler is null then.
        if (mRefreshHandler != null) {
            mRefreshHandler.post(refreshThread);
        }
    }

    public void setOnActionListener(OnShopViewActionListener listener) {
        mActionListener = listener;
    }

    /**
     * The listener is read only when the active or new-user price controller reports a change, so
     * it can be set before or after setData.
     */
    public void setOnActiveListener(OnActiveListener listener) {
        onActiveListener = listener;
    }

    /**
     * Shows preliminary data. It stores the goods and commission, rebuilds the sections and styles
     * the price, without the null check, strip clearing or refresh that setData performs.
     * initController binds whatever mSkuDataModel holds from an earlier setData, possibly null.
     */
    public void setPrimaryData(GoodsDetail goodsDetail, String price, String displayPriceCurrency, ShopCommission
            shopCommission) {
        mGoodsDetail = goodsDetail;
        mShopCommission = shopCommission;

        adjustOrderView();
        initPriceView();

        if (!StringUtils.isEmpty(displayPriceCurrency)) {
            // A currency string that contains the unit string only hides the currency sign. Any
            // other non-empty value must parse as a float, since Float.parseFloat throws
            // NumberFormatException otherwise.
            if (displayPriceCurrency.contains(getResources().getString(R.string.unit_of_monkey)) || displayPriceCurrency.contains(getResources().getString(R.string.unit_of_monkey))) {
                mRMB.setVisibility(GONE);
            } else {
                mCurrentPrice.setVisibility(VISIBLE);
                mCurrentPrice.setText(StringUtils.formatPrice(Float.parseFloat(displayPriceCurrency)));
            }
        }

        mGoodsTitleTv.setText(price);
    }

    /**
     * Hidden for goods that are off the shelves or offline. A non-negative shopEarnPrice shows the
     * formatted shopPrice with priceSuffix plus the earn price and its prefix, and records an
     * exposure event. A negative one shows remindSuffix and hides the earn group.
     */
    public void setShopView() {
        GoodsDetail goodsDetail = mGoodsDetail;
        if (UiUtils.isNull(goodsDetail)) {
            return;
        }

        if (!mGoodsDetail.isOnSelves()) {
            mShopView.setVisibility(GONE);
            return;
        }

        if (mGoodsDetail.onlineStatus == 0) {
            mShopView.setVisibility(GONE);
            return;
        }

        mShopView.setVisibility(VISIBLE);
        // An absent suffix becomes an empty string, so the format call never prints the word null.
        String priceSuffix = TextUtils.isEmpty(mGoodsDetail.priceSuffix) ? "" : mGoodsDetail.priceSuffix;

        if (!(goodsDetail.shopEarnPrice >= 0)) {
            mShopPrice.setText(String.format("我的售价 %s", goodsDetail.remindSuffix));
        } else {
            String shopPriceText = StringUtils.getString(R.string.money_format_string, StringUtils.formatPrice(goodsDetail.shopPrice));
            mShopPrice.setText(String.format("我的售价%s%s", shopPriceText, priceSuffix));
        }

        if (mGoodsDetail.shopEarnPrice >= 0) {
            mShopEarnPriceDiv.setVisibility(VISIBLE);
            mShopEarnPricePref.setVisibility(VISIBLE);
            mShopEarnPricePref.setText(EarnPriceHelper.getEarnPricePrefix(mGoodsDetail));
            mShopEarnPrice.setVisibility(VISIBLE);
            mShopEarnPrice.setText(StringUtils.formatPrice(mGoodsDetail.shopEarnPrice));
            BaseUtils.trackExposure(getContext(), "change-price", null,
                    "20140741._._.p_" + mGoodsDetail.goodsId, null);
        } else {
            mShopEarnPriceDiv.setVisibility(GONE);
            mShopEarnPricePref.setVisibility(GONE);
            mShopEarnPrice.setVisibility(GONE);
        }

        User user = ((AccountServiceImpl) ServiceManager.getService(AccountService.class)).getUser();
        // The change-price hint and the click handler are removed while the goods are in an
        // activity or the user is a registered shopkeeper, and restored otherwise.
        if (mGoodsDetail.isInActivity || (user != null && user.isRegisterShopkeeper())) {
            mShopChangePrice.setVisibility(GONE);
            mShopChangePriceArrow.setVisibility(GONE);
            mShopView.setOnClickListener(null);
        } else {
            mShopChangePrice.setVisibility(VISIBLE);
            mShopChangePriceArrow.setVisibility(VISIBLE);
            mShopView.setOnClickListener(v -> {
                if (mActionListener != null) {
                    mActionListener.onShopViewAction();
                }
            });
        }
    }

    /**
     * Receives taps on the shop row whenever setShopView leaves its click handler in place.
     */
    public interface OnShopViewActionListener {
        void onShopViewAction();
    }

    /**
     * The fragment showing this view; refreshThread tells it after each setData so that the page
     * loads its incremental data.
     */
    public interface UpperPartViewToFragmentListener {
        void initIncrementalData();
    }

    public GoodsDetailUpperPartView(Context context) {
        this(context, null);
    }

    public GoodsDetailUpperPartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Skips inflation in the layout editor, so every view field stays null there.
     */
    public GoodsDetailUpperPartView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    /**
     * Removes the controller's view from this layout before destroying the controller, so no
     * leftover view stays in the section order.
     */
    private void destroyController(DetailController controller) {
        if (controller != null) {
            View view = controller.getView();
            if (view != null) {
                mMainLayout.removeView(view);
            }

            controller.destroy();
        }
    }

}
