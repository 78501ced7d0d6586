/*
 * Bottom bar of the cart screen that switches between a normal mode (select-all, totals, settle
 * button) and an edit mode (collect and delete buttons). Callers push state into it:
 * `setCheckAllChanged` sets the select-all box, `updateView` fills the discount, tax and total
 * texts, and `updateSettlementState` sets the settle button's label, whether it is enabled and
 * whether the hint replaces the total. Clicks go to the listeners set through
 * `setOnCheckedChangeListener` and `setForbidFastClickListener`.
 */
package com.quanoto.modules.cartkula.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.o;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.base.ui.listener.OnViewClickListener;
import com.quanoto.base.util.StringUtils;

public class CartBottomSettlementView extends RelativeLayout {
    /**
     * Accepted values of `updateSettlementState`'s first argument; any other value only updates
     * the count label.
     */
    public static final int SETTLE_ENABLE = 1;
    public static final int SETTLE_DISABLE = 2;

    private TextView mCalculationBtn;

    private CheckBox mCheckAll;
    private TextView mTotalMoney;
    private TextView mTariffInfoAndTotalDiscountAmount;
    private TextView mExceedHintInfo;
    private RelativeLayout mTotalLayout;

    private RelativeLayout mCartCheckContainerRl;
    private RelativeLayout mCartDeleteContainerRl;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    private TextView mCartGoodsCollectBtn;
    private TextView mCartGoodsDeleteBtn;

    public CartBottomSettlementView(Context context) {
        super(context);
        init();
    }

    public CartBottomSettlementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartBottomSettlementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.c1, this);
        mCheckAll = (CheckBox) findViewById(R.id.nw);
        mTotalMoney = (TextView) findViewById(R.id.o1);
        mTariffInfoAndTotalDiscountAmount = (TextView) findViewById(R.id.o3);
        mExceedHintInfo = (TextView) findViewById(R.id.nz);
        mTotalLayout = (RelativeLayout) findViewById(R.id.o0);
        mCartCheckContainerRl = (RelativeLayout) findViewById(R.id.nx);
        mCartGoodsCollectBtn = (TextView) findViewById(R.id.o5);
        mCartGoodsDeleteBtn = (TextView) findViewById(R.id.o6);
        mCartDeleteContainerRl = (RelativeLayout) findViewById(R.id.o4);
        mCalculationBtn = (TextView) findViewById(R.id.ny);
        o.d(mTariffInfoAndTotalDiscountAmount);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * The callback is fired from a click listener, not from a checked-change listener. Because of
     * that, the `setChecked` call at the end changes the box without notifying the listener, and
     * only user taps are reported.
     */
    public void setCheckAllChanged(boolean isEnable, boolean isCheckAll) {
        if (isEnable) {
            mCheckAll.setEnabled(true);
            mCheckAll.setOnClickListener(v -> {
                CheckBox checkbox = (CheckBox) v;
                boolean isChecked = checkbox.isChecked();
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(mCheckAll, isChecked);
                }
            });
            mCheckAll.setTextColor(getResources().getColor(R.color.hx));
        } else {
            mCheckAll.setEnabled(false);
            // When disabled, the click listener is removed, so no callback can fire even if the
            // box receives a click.
            mCheckAll.setOnClickListener(null);
            mCheckAll.setTextColor(getResources().getColor(R.color.i2));
        }
        mCheckAll.setChecked(isCheckAll);
    }

    public void switchToEditMode() {
        mCartCheckContainerRl.setVisibility(GONE);
        mCartDeleteContainerRl.setVisibility(VISIBLE);
    }

    /**
     * When nothing is selected, the button shows a plain label; otherwise the label is formatted
     * with the selected count.
     */
    public void switchToNormalMode(int selectedCount) {
        if (selectedCount == 0) {
            mCalculationBtn.setText(R.string.da);
        } else {
            mCalculationBtn.setText(StringUtils.getString(R.string.sh, selectedCount));
        }
        mCartCheckContainerRl.setVisibility(VISIBLE);
        mCartDeleteContainerRl.setVisibility(GONE);
    }

    /**
     * 更新底部结算区域相关 view 信息
     *
     * totalTax  商品总税费
     * errorMsg  错误提示
     * totalPrice  已选的商品的总价格
     * totalDiscount  优惠折扣金额
     */
    public void updateView(float totalTax, String errorMsg, float totalPrice, float totalDiscount) {
        String discount = "";
        // A discount of zero or less leaves `discount` empty, so the text starts with two spaces
        // before the tax.
        if (totalDiscount > 0) {
            discount = StringUtils.getString(R.string.d_, totalDiscount);
            if (discount != null) {
                int index = discount.lastIndexOf(".");
                if (index != -1) {
                    // 去掉末尾多余的 0 和小数点
                    int len = discount.length() - 1;
                    for (int i = len; i >= 0; i--) {
                        if (discount.charAt(i) == '0') {
                            len--;
                        } else if (discount.charAt(i) == '.') {
                            len--;
                            break;
                        } else {
                            break;
                        }
                    }
                    discount = discount.substring(0, len + 1);
                }
            } else {
                discount = "";
            }
        }
        String tax = StringUtils.getString(R.string.ux, totalTax);
        SpannableString textToUpdate = new SpannableString(discount + "  " + tax);
        // Only the discount part is colored red; with an empty discount, the span covers the range
        // 0 to 0.
        textToUpdate.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1E32")), 0, discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTariffInfoAndTotalDiscountAmount.setText(textToUpdate);
        mExceedHintInfo.setText(errorMsg);
        mTotalMoney.setText(StringUtils.getString(R.string.m_, totalPrice));
    }

    /**
     * The count label is set first, so every state shows an up-to-date label unless a case below
     * replaces it.
     */
    public void updateSettlementState(int settlementState, int selectedCount, String errorMsg) {
        //更新结算数量
        if (selectedCount == 0) {
            mCalculationBtn.setText(R.string.da);
        } else {
            mCalculationBtn.setText(StringUtils.getString(R.string.sh, selectedCount));
        }
        // 更新结算按钮以及提示的状态
        switch (settlementState) {
            case SETTLE_ENABLE:
                mCalculationBtn.setEnabled(true);
                mCalculationBtn.setBackgroundResource(R.drawable.hw);
                mTotalLayout.setVisibility(VISIBLE);
                mExceedHintInfo.setVisibility(GONE);
                break;
            case SETTLE_DISABLE:
                mCalculationBtn.setEnabled(false);
                // In the disabled state, the count label written above is replaced by the plain
                // label.
                mCalculationBtn.setText(getResources().getString(R.string.da));
                mCalculationBtn.setBackgroundColor(getResources().getColor(R.color.i2));

                // The error hint takes the place of the total only when something is selected.
                // With nothing selected, the total stays visible and the hint is hidden.
                if (selectedCount > 0) {
                    mTotalLayout.setVisibility(GONE);
                    mExceedHintInfo.setVisibility(VISIBLE);
                    mExceedHintInfo.setText(errorMsg);
                } else {
                    mTotalLayout.setVisibility(VISIBLE);
                    mExceedHintInfo.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * One listener receives the clicks from all three buttons, so it must tell them apart by the
     * view it is given.
     */
    public void setForbidFastClickListener(OnViewClickListener listener) {
        mCartGoodsCollectBtn.setOnClickListener(listener);
        mCartGoodsDeleteBtn.setOnClickListener(listener);
        mCalculationBtn.setOnClickListener(listener);
    }
}
