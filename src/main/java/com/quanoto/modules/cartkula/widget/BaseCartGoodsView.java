/*
 * Abstract cart-row view that inflates a subclass-supplied layout and fills the parts every goods
 * row shares: image, title, SKU text and price. `bindData` stores the goods and listener, fills
 * the shared parts, lets the subclass fill its own parts, then hides any overlay left from an
 * earlier binding. A long press lazily inflates an overlay from a `ViewStub` and reports its
 * delete taps and its appearance to the listener. Subclasses add their views in `initSelfView` and
 * their data in `bindSelfData`.
 */
package com.quanoto.modules.cartkula.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.modules.image.ImageLoader;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.brick.image.ImageLoadRequest;
import com.quanoto.modules.cartkula.model.cart.CartGoodsModel;
import com.quanoto.modules.cartkula.widget.listener.GoodsActionListener;

/**
 * 购物车商品基础View
 */
public abstract class BaseCartGoodsView extends FrameLayout {

    protected QuanotoImageView mGoodsImageView;
    protected TextView mGoodsTitleView;
    protected TextView mGoodsSkuView;
    protected TextView mGoodsPriceView;
    protected TextView mGoodsPayTipsView;
    private ViewStub mLayerStub;
    protected View mLayerView;
    private View mLayerSimilarView;
    private View mLayerDeleteView;

    protected CartGoodsModel mCartGoods;
    protected GoodsActionListener mOnGoodsActionListener;

    public BaseCartGoodsView(Context context) {
        this(context, null);
    }

    public BaseCartGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before the lookups. `initSelfView` runs inside this super
     * constructor, before subclass field initializers, so subclass fields assigned there must not
     * have explicit initializers, or those would overwrite them afterward.
     */
    public BaseCartGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initCommonView();
        initSelfView();
    }

    public BaseCartGoodsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initCommonView();
        initSelfView();
    }

    protected void initCommonView() {
        mGoodsImageView = (QuanotoImageView) findViewById(R.id.n8);
        mGoodsTitleView = (TextView) findViewById(R.id.n9);
        mGoodsSkuView = (TextView) findViewById(R.id.n_);
        mGoodsPriceView = (TextView) findViewById(R.id.na);
        mGoodsPayTipsView = (TextView) findViewById(R.id.nb);
        mLayerStub = (ViewStub) findViewById(R.id.nc);
    }

    protected abstract int getLayoutId();

    protected abstract void initSelfView();


    /**
     * A null goods argument is ignored, and the view keeps its previous binding and listener.
     */
    public void bindData(CartGoodsModel goods, GoodsActionListener listener) {
        if (goods != null) {
            mCartGoods = goods;
            mOnGoodsActionListener = listener;
            bindCommonData();
            bindSelfData();
            // Runs last so that a reused view never shows an overlay opened for earlier data.
            hideLayerCover();
        }
    }

    protected abstract void bindSelfData();

    /**
     * 绑定通用数据
     */
    protected void bindCommonData() {
        setImage();
        setTitleText();
        setSkuText();
        setCurrentPrice();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnGoodsActionListener != null) {
                    mOnGoodsActionListener.onGoodsClick();
                }
            }
        });
        // The long press is consumed (returns true) only when both the goods and a listener are
        // present; otherwise the system keeps handling it.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCartGoods != null && mOnGoodsActionListener != null) {
                    showLayerCover();
                    return true;
                }
                return false;
            }
        });
    }

    protected void setCurrentPrice() {
        TextView textView = mGoodsPriceView;
        // The price string is a resource prefix followed by the formatted current price, so it is
        // never empty in practice and the empty branch acts only as a guard.
        String string = StringUtils.getString(R.string.uz) + StringUtils.formatPrice(mCartGoods.currentPrice);
        if (TextUtils.isEmpty(string)) {
            textView.setText("");
        } else {
            if (string.contains(".")) {
                SpannableString spanString = new SpannableString(string);

                // 小数部分使用小号字体
                AbsoluteSizeSpan moneySize = new AbsoluteSizeSpan(ScreenUtils.dpToPx(10));
                // Everything from the first '.' to the end is drawn at 10dp. For example, a price
                // text ending in "12.50" shows ".50" in the smaller size while "12" keeps the
                // normal size.
                spanString.setSpan(moneySize, string.indexOf('.'), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanString);
            } else {
                textView.setText(string);
            }
        }
    }

    private void setImage() {
        ImageLoadRequest request = new ImageLoadRequest(this.mGoodsImageView, this.mCartGoods.imageUrl);
        request.cornerRadius = ScreenUtils.dpToPxFloat(4.0F);
        request.placeholderResId = R.drawable.bl;
        // Requests a 90dp by 90dp image with 4dp rounded corners, and the placeholder drawable
        // shows until it loads.
        ImageLoader.load(request, ScreenUtils.dpToPx(90), (int) ScreenUtils.dpToPxFloat(90.0F));
    }

    protected void setTitleText() {
        mGoodsTitleView.setText(TextUtils.isEmpty(mCartGoods.goodsName) ? "" : mCartGoods.goodsName);
    }

    protected void setSkuText() {
        // Rows with no SKU description hide the view entirely (GONE), so it takes no space in the
        // layout.
        if (TextUtils.isEmpty(mCartGoods.skuDesc)) {
            mGoodsSkuView.setVisibility(GONE);
        } else {
            mGoodsSkuView.setVisibility(VISIBLE);
            mGoodsSkuView.setText(mCartGoods.skuDesc);
        }
    }

    protected void showLayerCover() {
        // The stub is inflated only on the first show; later calls reuse the looked-up views.
        if (mLayerView == null || mLayerSimilarView == null || mLayerDeleteView == null) {
            mLayerStub.inflate();
            mLayerView = findViewById(R.id.n4);
            mLayerSimilarView = findViewById(R.id.n5);
            mLayerDeleteView = findViewById(R.id.n6);
        }
        mLayerView.setVisibility(VISIBLE);
        // The listeners are attached again on every show, and each replaces the previous one. The
        // delete tap reads the listener field when clicked, so it uses whatever listener is bound
        // at that moment.
        mLayerSimilarView.setOnClickListener(v -> {
            // 找相似：暂无处理
        });
        mLayerDeleteView.setOnClickListener(v -> {
            if (mOnGoodsActionListener != null) {
                mOnGoodsActionListener.onDeleteClick();
            }
        });
        if (mOnGoodsActionListener != null) {
            mOnGoodsActionListener.onLayerShown();
        }
    }

    private void hideLayerCover() {
        if (mLayerView != null) {
            mLayerView.setVisibility(GONE);
        }
    }
}
