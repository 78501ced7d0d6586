/*
 * Binds one cart item's data into a row with a selection checkbox, a label line, a purchase-limit
 * hint, a quantity stepper, an error message and a title with an optional promotion badge.
 * initSelfView looks up the child views that the binding helpers write to, so it has to run before
 * bindSelfData. bindSelfData picks between an error layout and a normal layout from the item's
 * errType. In the normal layout, user actions on the checkbox and the stepper are passed to the
 * shared action listener, together with the item and the stepper's current count.
 */
package com.quanoto.modules.cartkula.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.NumComponent;
import com.quanoto.base.util.ViewUtils;
import app.collection.CollectionUtils;
import com.quanoto.base.util.ScreenUtils;
import com.quanoto.modules.cartkula.model.cart.GoodsLabelModel;
import com.quanoto.modules.cartkula.widget.listener.GoodsActionListener;
import com.bradelor.span.KLUIImageCenterSpan;

/**
 * 有效商品的展示形式
 *
 */
public class ValidCartGoodsView extends BaseCartGoodsView {

    /**
     * 选择按钮
     */
    private CheckBox mGoodsCheckView;
    /**
     * 税率的"2.5%更多促销"
     */
    private TextView mGoodsTariffView;
    /**
     * 限购提示
     */
    private TextView mGoodsLimitView;
    /**
     * 修改数量的布局
     */
    private View mModifyCountContainer;
    /**
     * 商品数量修改Layout
     */
    private NumComponent mGoodsModifyCountView;
    /**
     * 错误信息显示
     */
    private TextView mErrorTips;

    /**
     * Value of the item's selected field that means the item is checked.
     */
    private static final int SELECTED = 1;

    public ValidCartGoodsView(Context context) {
        this(context, null);
    }

    public ValidCartGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidCartGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bz;
    }

    @Override
    protected void initSelfView() {
        // Each lookup assumes the view is in the layout returned by getLayoutId; a wrong id gives
        // null here and a crash later during binding.
        this.mGoodsCheckView = (CheckBox) this.findViewById(R.id.no);
        this.mGoodsTariffView = (TextView) this.findViewById(R.id.np);
        this.mGoodsLimitView = (TextView) this.findViewById(R.id.nq);
        this.mModifyCountContainer = this.findViewById(R.id.nr);
        this.mGoodsModifyCountView = (NumComponent) this.findViewById(R.id.ns);
        this.mErrorTips = (TextView)this.findViewById(R.id.nb);
    }

    @Override
    protected void bindSelfData() {
        // Any positive errType counts as an error: the checkbox is forced off and disabled, and
        // both the limit hint and the stepper are hidden. Zero or a negative value takes the
        // normal path.
        if (mCartGoods.errType > 0) {
            this.mErrorTips.setVisibility(View.VISIBLE);
            //显示标签
            this.setCurrentTariff();
            //设置选择框状态
            this.setCheckState(false);
            //隐藏限购提示
            this.mGoodsLimitView.setVisibility(GONE);
            //错误信息
            String errMsgStr = TextUtils.isEmpty(mCartGoods.errMsg) ? "" : mCartGoods.errMsg;
            this.mErrorTips.setText(errMsgStr);
            //隐藏数量修改布局
            this.mModifyCountContainer.setVisibility(GONE);
        } else {
            // Every view is set in both branches, so a reused view never keeps state from the item
            // it showed before.
            this.mErrorTips.setVisibility(View.GONE);
            //显示标签
            this.setCurrentTariff();
            //设置选择框状态
            this.setCheckState(true);
            //设置限购提示
            this.setLimitMsg();
            //设置商品数量修改布局
            this.setModifyCount();
        }
    }

    private void setLimitMsg() {
        // The hint is made visible first, then hidden again when there is no message, so an
        // earlier GONE does not stick when the item is reused.
        this.mGoodsLimitView.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(mCartGoods.limitMsg)) {
            this.mGoodsLimitView.setVisibility(GONE);
        } else {
            this.mGoodsLimitView.setText(mCartGoods.limitMsg);
        }
    }

    @Override
    protected void showLayerCover() {
        super.showLayerCover();
        // The background is set after the base call so that it replaces whatever the base class
        // applied.
        this.mLayerView.setBackgroundResource(R.drawable.bu);
    }

    @Override
    protected void setTitleText() {
        this.displayGoodsTitle();
    }

    /**
     * 展示商品当前的税率类型
     */
    private void setCurrentTariff() {
        // Only the first label in the list is shown. The view stays hidden when the list is empty
        // or that label has no second text.
        mGoodsTariffView.setVisibility(VISIBLE);
        if (CollectionUtils.isEmpty(mCartGoods.goodsLabelList)) {
            this.mGoodsTariffView.setVisibility(GONE);
        } else {
            final GoodsLabelModel model = mCartGoods.goodsLabelList.get(0);
            if (TextUtils.isEmpty(model.secondLabel)) {//secondLabel为空，说明没有文案提示，故而隐藏
                this.mGoodsTariffView.setVisibility(GONE);
            } else {
                if (TextUtils.isEmpty(model.firstLabel)) {
                    this.mGoodsTariffView.setText(model.secondLabel);
                } else {
                    String content = String.format("[%1$s] %2$s", model.firstLabel, model.secondLabel);
                    SpannableString spanString = new SpannableString(content);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF3A3B"));
                    // The colored range is the bracketed first label: its length plus the two
                    // brackets. For example, firstLabel "AB" gives "[AB] text", and the span
                    // covers indexes 0 to 4, which is "[AB]".
                    spanString.setSpan(span, 0, model.firstLabel.length()+2, spanString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.mGoodsTariffView.setText(spanString);
                }
            }
        }
    }

    /**
     * 选择框状态
     */
    private void setCheckState(boolean isEnable) {
        // The old listener is removed before setChecked, so setting the state in code does not
        // report a user change.
        this.mGoodsCheckView.setOnCheckedChangeListener(null);
        if (isEnable) {
            this.mGoodsCheckView.setEnabled(true);
            // The box is checked only when selected equals 1; every other value leaves it
            // unchecked.
            this.mGoodsCheckView.setChecked(SELECTED == mCartGoods.selected);
            this.mGoodsCheckView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (mOnGoodsActionListener != null) {
                    mOnGoodsActionListener.onGoodsCheckedChanged();
                }
            });
        } else {
            this.mGoodsCheckView.setChecked(false);
            this.mGoodsCheckView.setEnabled(false);
        }
    }

    /**
     * 商品的数量的修改
     */
    private void setModifyCount() {
        this.mModifyCountContainer.setVisibility(VISIBLE);
        this.mGoodsModifyCountView.setAllNormal();
        // The stepper starts from the item's count and is limited to the item's minimum and
        // maximum store values.
        this.mGoodsModifyCountView.setInitialNum(mCartGoods.sysBuyCount);
        this.mGoodsModifyCountView.setMin(mCartGoods.minSelectedStore);
        this.mGoodsModifyCountView.setMax(mCartGoods.maxSelectedStore);
        this.mGoodsModifyCountView.setUpdateNumAfterReq(false);
        //商品数量变动
        this.mGoodsModifyCountView.setListener(new NumComponent.CountChangeListener() {
            @Override
            public final void onMinusClicked() {
                if (mOnGoodsActionListener != null) {
                    // The count is read back from the stepper when the button is clicked and is
                    // reported with the item itself.
                    mOnGoodsActionListener.onGoodsCountChanged(mCartGoods, mGoodsModifyCountView.getNum());
                }
            }

            @Override
            public final void onMaxReached() {
                if (mOnGoodsActionListener != null) {
                    // Reports the maximum so the listener can tell the user about the limit; no
                    // count change is sent.
                    mOnGoodsActionListener.onGoodsCountLimit(mCartGoods.maxSelectedStore);
                }
            }

            @Override
            public final void onAddClicked() {
                if (mOnGoodsActionListener != null) {
                    mOnGoodsActionListener.onGoodsCountChanged(mCartGoods, mGoodsModifyCountView.getNum());
                }

            }
        });
        // Clicks on these two views are replayed as clicks on the stepper's minus and plus
        // buttons, so they go through the same limit checks and callbacks.
        findViewById(R.id.nt).setOnClickListener(v -> mGoodsModifyCountView.getMinusView().performClick());
        findViewById(R.id.nu).setOnClickListener(v -> mGoodsModifyCountView.getAddView().performClick());
    }

    /**
     * 显示商品的标题
     */
    private void displayGoodsTitle() {
        int tagIconLen = 0;
        String tagIcon = null;
        if (!TextUtils.isEmpty(mCartGoods.danpinPromotionTitle)) {//显示单品促销标签
            // The promotion title is padded with a space on each side before it is drawn as a
            // badge. For example, "Sale" becomes " Sale ", which has a length of 6.
            tagIcon = ' ' + mCartGoods.danpinPromotionTitle + ' ';
            tagIconLen = tagIcon.length();
        }

        String prefixText = "";
        if (!TextUtils.isEmpty(tagIcon)) {
            prefixText += tagIcon;
        }
        String titleAll = prefixText + mCartGoods.goodsName;
        SpannableString spannableString = new SpannableString(titleAll);

        if (tagIconLen > 0) {
            Bitmap spanBmp = ViewUtils.createTextBitmap(getContext(), R.drawable.bg, tagIcon, R.color.j9);
            // If the bitmap cannot be created, the padded promotion text stays in front of the
            // name as plain text.
            if (spanBmp != null) {
                KLUIImageCenterSpan span = new KLUIImageCenterSpan(getContext(), spanBmp, false);
                span.mPaddingRight = ScreenUtils.dpToPx(5f);
                // The image span replaces exactly the padded tag characters at the start, so the
                // goods name that follows keeps its normal text.
                spannableString.setSpan(span, 0, tagIconLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mGoodsTitleView.setText(spannableString);
    }

}
