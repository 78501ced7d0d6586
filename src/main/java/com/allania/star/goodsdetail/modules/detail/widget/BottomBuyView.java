/*
 * Bottom action bar of the goods detail page, with buy, sell and on/off-shelves buttons plus
 * offline and sold-out panels. setShowStatus reads a GoodsDetail, an optional SkuDataModel and the
 * current user from the account service. From these it decides which panels and buttons are shown,
 * their labels and colours, and the sold-out click handler. onClick does nothing until
 * setShowStatus has stored a GoodsDetail; after that it forwards taps to the OnActionListener. It
 * also tracks sell and shelves taps with event names chosen by mSource, so setSource should be
 * called before the user interacts.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanoto.base.service.login.model.User;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;

import java.util.HashMap;

import com.quanoto.base.service.ServiceManager;
import app.account.AccountService;
import com.allania.star.goodsdetail.modules.detail.utils.BaseUtils;
import app.share.AppContextHolder;
import com.quanoto.base.util.StringUtils;
import com.allania.star.login.AccountServiceImpl;
import androidx.core.content.ContextCompat;
import app.shop.main.goodsdetail.R;
import com.allania.star.goodsdetail.modules.detail.replenish.ReplenishHelper;

public class BottomBuyView extends FrameLayout implements View.OnClickListener {

    /**
     * Values for mSource. With any other value, including the default 0, clicks still reach the
     * listener but no tracking event is sent.
     */
    public static final int SOURCE_SKU_BOTTOM = 1;
    public static final int SOURCE_DETAIL_BOTTOM = 2;

    public LinearLayout mErrorLl;
    /**
     * 错误信息文本
     */
    public TextView mBottomErrorMsg;
    public LinearLayout mSoldOutLl;

    public TextView shelvesTextView;

    public TextView sellTextView;
    public TextView buyTextView;
    public TextView sellEarnTextView;
    public TextView buyEarnTextView;
    public View sellLayout;
    public View buyLayout;

    public View contentLayout;

    public OnActionListener mActionListener;
    public GoodsDetail mGoodsDetail;
    public SkuDataModel mSkuDataModel;

    /**
     * 调用的场景，SOURCE_XX
     */
    public int mSource;

    public BottomBuyView(Context context) {
        this(context, null);
    }

    public BottomBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated straight into this FrameLayout, and every lookup below depends on
        // the ids in that layout.
        inflate(getContext(), R.layout.goodsdetail_bottom_buy_view, this);

        contentLayout = findViewById(R.id.content_layout);
        mErrorLl = (LinearLayout) findViewById(R.id.error_ll);
        mSoldOutLl = (LinearLayout) findViewById(R.id.sold_out_ll);
        shelvesTextView = (TextView) findViewById(R.id.textView_shelves);
        buyLayout = findViewById(R.id.layout_buy);
        buyTextView = (TextView) findViewById(R.id.textView_buy);
        buyEarnTextView = (TextView) findViewById(R.id.textView_buy_earn);
        sellTextView = (TextView) findViewById(R.id.sell_tv);
        sellEarnTextView = (TextView) findViewById(R.id.textView_sell_earn);
        mBottomErrorMsg = (TextView) findViewById(R.id.bottom_error_msg);
        sellLayout = findViewById(R.id.seller_sell_action);
        // Only these three views dispatch to onClick; the sold-out panel gets its own lambda in
        // setShowStatus.
        shelvesTextView.setOnClickListener(this);
        findViewById(R.id.layout_buy).setOnClickListener(this);
        sellLayout.setOnClickListener(this);

        // Making the bar clickable lets it consume touches, so they do not fall through to views
        // behind it.
        setClickable(true);

    }

    /**
     * The flag only chooses which text resource is shown. It does not enable or disable the view.
     */
    private void setOnShelvesButtonEnable(boolean enable) {
        if (enable) {
            shelvesTextView.setText(R.string.goodsdetail_bottom_off_shelves_text);
        } else {
            shelvesTextView.setText(R.string.goodsdetail_bottom_on_shelves_text);

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * The SKU model is stored before delegating. The one-argument overload keeps whatever
     * mSkuDataModel was stored earlier and uses it for the stock check.
     */
    public void setShowStatus(GoodsDetail goodsDetail, SkuDataModel skuDataModel) {
        mSkuDataModel = skuDataModel;
        setShowStatus(goodsDetail);
    }

    @SuppressLint("SetTextI18n")
    public void setShowStatus(GoodsDetail goodsDetail) {
        // Returning here leaves mGoodsDetail at its previous value, so clicks still act on the
        // last goods shown.
        if (goodsDetail == null) {
            setVisibility(GONE);
            AppContextHolder.log("goodsDetail == null");
            return;
        }
        setVisibility(VISIBLE);
        mGoodsDetail = goodsDetail;
        // Both panels are reset on each call, so a previous error or sold-out state does not
        // linger.
        mErrorLl.setVisibility(GONE);
        mSoldOutLl.setVisibility(GONE);
        // Only onlineStatus 0 counts as offline; every other value takes the normal branch.
        if (goodsDetail.onlineStatus == 0) {
            mErrorLl.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
            mBottomErrorMsg.setText(R.string.goodsdetail_bottom_off_line);
        } else {
            contentLayout.setVisibility(VISIBLE);
            sellLayout.setVisibility(VISIBLE);

            if (goodsDetail.isNotOnOnSelves()) {
                setOnShelvesButtonEnable(true);
            } else {
                setOnShelvesButtonEnable(false);
            }


            if (goodsDetail.allowSelfBuy) {
                buyLayout.setVisibility(VISIBLE);
            } else {
                buyLayout.setVisibility(GONE);
            }
            // The registered AccountService must be an AccountServiceImpl, or this cast throws.
            AccountServiceImpl accountService = (AccountServiceImpl) ServiceManager.getService(AccountService.class);
            // A null user, for example when nobody is logged in, is treated as not a shopkeeper.
            User user = accountService.getUser();
            boolean isShopkeeper = user != null && user.isRegisterShopkeeper();

            // Shopkeepers lose the shelves button and get a grey sell button. For everyone else,
            // the sell colour depends on whether self-buy is allowed.
            if (isShopkeeper) {
                shelvesTextView.setVisibility(GONE);
                sellLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
            } else {
                shelvesTextView.setVisibility(VISIBLE);
                if (goodsDetail.allowSelfBuy) {
                    sellLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_333333));
                } else {
                    sellLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.base_color_july_red));
                }
            }

            boolean isVisit = goodsDetail.checkActivity(5);
            // 活动类型为 5 时显示分享邀新
            if (isVisit) {
                // In this branch, the buy label and both earn labels keep whatever a previous call
                // set.
                sellTextView.setText("分享邀新");
            } else {
                float buyEarn = goodsDetail.shopEarnPrice;
                // A non-positive shopEarnPrice gives plain labels. A positive one, such as 12.5,
                // gives "购买（省" + formatFloat(12.5) + "）" on the buy button.
                if (buyEarn <= 0) {
                    buyTextView.setText("购买");
                    sellTextView.setText("卖");
                } else {
                    buyTextView.setText(new StringBuilder("购买（省").append(StringUtils.formatFloat(buyEarn)).append("）").toString());
                    String commission = mGoodsDetail.officialShopOwnerCommission;
                    // A non-empty commission string from the server takes precedence over
                    // shopEarnPrice for the sell label.
                    if (TextUtils.isEmpty(commission)) {
                        sellTextView.setText(new StringBuilder("卖（赚").append(StringUtils.formatFloat(buyEarn)).append("）").toString());
                    } else {
                        sellTextView.setText("卖（赚" + commission + "）");
                    }
                }

                // The extra description lines are shown only to shopkeepers, and each only when
                // its text is non-empty.
                if (user != null && user.isRegisterShopkeeper()) {
                    if (!TextUtils.isEmpty(mGoodsDetail.officialShopBuyBtnDesc)) {
                        buyEarnTextView.setVisibility(View.VISIBLE);
                        buyEarnTextView.setText(mGoodsDetail.officialShopBuyBtnDesc);
                    } else {
                        buyEarnTextView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(mGoodsDetail.officialShopSellBtnDesc)) {
                        sellEarnTextView.setVisibility(View.VISIBLE);
                        sellEarnTextView.setText(mGoodsDetail.officialShopSellBtnDesc);
                    } else {
                        sellEarnTextView.setVisibility(View.GONE);
                    }
                } else {
                    buyEarnTextView.setVisibility(View.GONE);
                    sellEarnTextView.setVisibility(View.GONE);
                }
            }

        }

        // This check runs after both branches above, so offline goods can also show the sold-out
        // panel. It needs a SKU model with a selected SKU; actualStore at or below zero counts as
        // out of stock.
        boolean isSkuStoreZero = mSkuDataModel != null && mSkuDataModel.getCurrSelectedSku() != null
                && mSkuDataModel.getCurrSelectedSku().actualStore <= 0;
        // 当前选中的 sku 缺货
        boolean isPrimaryGoodsShortage = isSkuStoreZero;
        // A selected-SKU shortage takes precedence over the goods-level fencangStoreStatus check
        // below.
        if (isPrimaryGoodsShortage) {
            sellLayout.setVisibility(GONE);
            // An exposure event is sent every time setShowStatus runs while the selected SKU is
            // out of stock.
            BaseUtils.trackExposure(getContext(), "replenish", null, "20140741._._.p_" + mSkuDataModel.getGoodsId(), null);
            mSoldOutLl.setVisibility(VISIBLE);
            // The lambda reads mSkuDataModel when tapped, not when set, so a later setShowStatus
            // with a new model changes the ids that are sent.
            mSoldOutLl.setOnClickListener(v -> {
                BaseUtils.trackClick(getContext(), "replenish", null,
                        "20140741._._.p_" + mSkuDataModel.getGoodsId());
                Context context = getContext();
                String skuId = mSkuDataModel.getSelectedSkuId();
                long goodsId = mSkuDataModel.getGoodsId();
                HashMap<String, String> params = new HashMap<>();
                // Both ids are passed to ReplenishHelper as strings.
                params.put("skuId", skuId);
                params.put("goodsId", Long.toString(goodsId));
                ReplenishHelper.open(context, params);
            });
        } else {
            // This check is reached only without a selected-SKU shortage; fencangStoreStatus 0
            // means out of stock. Otherwise sellLayout and the sold-out panel keep the state set
            // above.
            boolean isGoodsShortage = mGoodsDetail.fencangStoreStatus == 0;
            if (isGoodsShortage) {
                sellLayout.setVisibility(GONE);
                BaseUtils.trackExposure(getContext(), "replenish", null, "20140741._._.p_" + mGoodsDetail.goodsId, null);
                mSoldOutLl.setVisibility(VISIBLE);
                mSoldOutLl.setOnClickListener(v -> {
                    BaseUtils.trackClick(getContext(), "replenish", null,
                            "20140741._._.p_" + mGoodsDetail.goodsId);
                    Context context = getContext();
                    long goodsId = mGoodsDetail.goodsId;
                    HashMap<String, String> params = new HashMap<>();
                    // Only the goods id is sent on this path, because no SKU is involved.
                    params.put("goodsId", Long.toString(goodsId));
                    ReplenishHelper.open(context, params);
                });
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Taps are ignored until setShowStatus has stored a GoodsDetail.
        if (mGoodsDetail == null) {
            return;
        }
        int id = v.getId();
        // The tracking event name depends on mSource, and the listener is called after tracking.
        if (id == R.id.seller_sell_action) {
            if (mSource == SOURCE_DETAIL_BOTTOM) {
                BaseUtils.trackAction(getContext(), "sell", null, null, String.valueOf(mGoodsDetail.goodsId), null);
            } else if (mSource == SOURCE_SKU_BOTTOM) {
                BaseUtils.trackAction(getContext(), "sku", "sell", null, String.valueOf(mGoodsDetail.goodsId), null);
            }
            if (mActionListener != null) {
                mActionListener.onSellAction();
            }
        } else if (id == R.id.textView_shelves) {
            // The listener runs first. The tracked event name is then chosen from isNotOnOnSelves
            // as read after the listener returns.
            if (mActionListener != null) {
                mActionListener.onShelvesAction();
            }
            if (mGoodsDetail.isNotOnOnSelves()) {
                if (mSource == SOURCE_DETAIL_BOTTOM) {
                    BaseUtils.trackAction(getContext(), "onSelves", null, null, String.valueOf(mGoodsDetail.goodsId), null);
                } else if (mSource == SOURCE_SKU_BOTTOM) {
                    BaseUtils.trackAction(getContext(), "sku", "onSelves", null, String.valueOf(mGoodsDetail.goodsId), null);
                }
            } else {
                if (mSource == SOURCE_DETAIL_BOTTOM) {
                    BaseUtils.trackAction(getContext(), "offline", null, null, String.valueOf(mGoodsDetail.goodsId), null);
                } else if (mSource == SOURCE_SKU_BOTTOM) {
                    BaseUtils.trackAction(getContext(), "sku", "offline", null, String.valueOf(mGoodsDetail.goodsId), null);
                }
            }
        } else if (id == R.id.layout_buy) {
            // Buy taps send no tracking event here; only the listener is notified.
            if (mActionListener != null) {
                mActionListener.onBuyAction();
            }
        }
    }

    public void setSource(int source) {
        mSource = source;
    }

    /**
     * 商品详情底部按钮栏行为回调
     */
    public interface OnActionListener {

        /**
         * 卖，分享
         */
        void onSellAction();

        /**
         * 购买
         */
        void onBuyAction();

        /**
         * 上架或下架
         */
        void onShelvesAction();

    }
}
