/*
 * Shows the SKU row of the goods detail page and opens the SKU chooser when tapped. setData stores
 * the SkuDataModel and its goods id, then updateShowContent fills the title and text for models
 * with multiple SKUs: the selected properties in bold when a SKU is chosen, otherwise a prompt and
 * the missing properties in text_color_gray_2. The click handler records a tracking action and
 * starts SkuActivity through the router, passing the stored model. Until a model is set, taps do
 * nothing, and a null model hides the row.
 */
package com.allania.star.goodsdetail.modules.detail.widget;

import com.zalmefen.yiupin.R;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;
import com.allania.star.goodsdetail.modules.sku.view.SkuActivity;

import com.allania.star.goodsdetail.modules.detail.utils.BaseUtils;
import com.allania.star.goodsdetail.modules.detail.utils.UiUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.core.center.router.RouteRequest;
import com.quanoto.core.center.router.Router;

public class GoodsDetailSkuViewNew extends LinearLayout implements View.OnClickListener {
    public SkuDataModel mSkuDataModel;
    public TextView mTitleTv;
    public TextView mContentTv;
    public long mCurrGoodsId;
    public LinearLayout mInsuranceContainer;

    public GoodsDetailSkuViewNew(Context context) {
        this(context, null);
    }

    public GoodsDetailSkuViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so every instance inflates the layout and registers
     * itself as its own click listener once.
     */
    public GoodsDetailSkuViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.goodsdetail_selected_view_new, this);
        // Uses plain ViewGroup.LayoutParams: full width, height wrapping the content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleTv = (TextView) findViewById(R.id.activity_title);
        mContentTv = (TextView) findViewById(R.id.activity_content);
        mInsuranceContainer = (LinearLayout) findViewById(R.id.insurance_container);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps before the first non-null setData are ignored.
        if (null == mSkuDataModel) {
            return;
        }
        // The goods id is passed to the tracking call as a string, after the page and action
        // names.
        BaseUtils.trackAction(getContext(), "chooseProductTypePage", "onCart", null, String.valueOf(mSkuDataModel.getGoodsId()), null);
        Router router = new Router(getContext());
        RouteRequest postcard = router.to(SkuActivity.class);
        postcard.putExtra("skuDataModel", mSkuDataModel);
        postcard.putExtra("fromSource", 1);
        postcard.putExtra("fromHashCode", getContext().hashCode());
        postcard.start();
    }

    private void updateShowContent(SkuDataModel dataModel) {
        mSkuDataModel = dataModel;
        // The insurance container is emptied on every update, and in both multi-SKU branches it is
        // also hidden.
        mInsuranceContainer.removeAllViews();
        // A model without multiple SKUs changes nothing else, so title and text keep their layout
        // defaults or the previous model's values.
        if (dataModel.isHasMultiSku()) {
            if (dataModel.getCurrSelectedSku() != null) {
                mContentTv.setVisibility(View.VISIBLE);
                mInsuranceContainer.setVisibility(View.GONE);
                mTitleTv.setText(getContext().getString(R.string.goodsdetail_already_select_sku_text));
                mContentTv.setTextColor(UiUtils.getColor(R.color.text_color_black));
                String skuString = dataModel.getSelectedPropertyStr();
                SpannableString dynamicString = new SpannableString(skuString);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The bold span covers the whole string, from index 0 to its length.
                dynamicString.setSpan(styleSpan, 0, skuString.length(), 0);
                mContentTv.setText(dynamicString);
            } else {
                mContentTv.setVisibility(View.VISIBLE);
                mInsuranceContainer.setVisibility(View.GONE);
                mTitleTv.setText(getContext().getString(R.string.goodsdetail_please_select_sku_text));
                mContentTv.setTextColor(UiUtils.getColor(R.color.text_color_gray_2));
                String skuString = dataModel.getLackPropertyStr();
                SpannableString dynamicString = new SpannableString(skuString);
                StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
                // An empty property string gets a span of length zero.
                dynamicString.setSpan(styleSpan, 0, StringUtils.isNotEmpty(skuString) ? skuString.length() : 0, 0);
                mContentTv.setText(dynamicString);
            }
        }
    }

    /**
     * A null model hides the row without clearing the stored model.
     */
    public void setData(SkuDataModel data) {
        if (data == null) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        mSkuDataModel = data;
        // mCurrGoodsId is written only here; updateShowContent stores the same model object again.
        mCurrGoodsId = mSkuDataModel.getGoodsId();
        updateShowContent(data);
    }
}
