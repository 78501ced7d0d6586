/*
 * Cart row for goods that can no longer be bought. It adds an error-tips line and picks its own
 * backgrounds for both the row and the long-press overlay. The choice depends on whether the item
 * is the last invalid one. It also shows a fixed text in place of the price for one error type.
 */
package com.quanoto.modules.cartkula.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.util.StringUtils;

/**
 * 失效商品View
 */
public class InvalidCartGoodsView extends BaseCartGoodsView {

    private TextView mErrorTips;

    public InvalidCartGoodsView(Context context) {
        this(context, null);
    }

    public InvalidCartGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvalidCartGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    protected void initSelfView() {
        // The same view id is looked up for the base class's pay-tips field, so both fields refer
        // to the same TextView.
        mErrorTips = (TextView) findViewById(R.id.nb);
    }

    @Override
    protected void bindSelfData() {
        setCurrentPrice();
        setErrorTips();
        // The last invalid item gets a different background from the other invalid items.
        setBackgroundResource(mCartGoods.isLastInvalid ? R.drawable.bq : R.drawable.bv);
    }

    @Override
    protected void showLayerCover() {
        super.showLayerCover();
        // The overlay is inflated by the base call, so `mLayerView` is non-null by the time its
        // background is set here.
        mLayerView.setBackgroundResource(mCartGoods.isLastInvalid ? R.drawable.bs : R.drawable.bt);
    }

    @Override
    protected void setCurrentPrice() {
        // For error type 1, a fixed resource string replaces the price; every other type falls
        // back to the base price formatting.
        switch (mCartGoods.errType) {
            case 1:
                mGoodsPriceView.setText(StringUtils.getString(R.string.d8));
                break;
            default:
                super.setCurrentPrice();
                break;
        }
    }

    private void setErrorTips() {
        // The tip is shown only when `errMsg` has text; a null or empty message hides it
        // completely (GONE).
        mErrorTips.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(mCartGoods.errMsg)) {
            mErrorTips.setText(mCartGoods.errMsg);
        } else {
            mErrorTips.setVisibility(GONE);
        }
    }
}
