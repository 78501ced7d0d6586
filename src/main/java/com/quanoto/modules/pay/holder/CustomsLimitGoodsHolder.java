/*
 * Shows one CustomsLimitGoodsView in the shared fee-detail row. The constructor finds the title,
 * amount and desc views. bindVM fills the title, puts the price in the amount column and sends the
 * count to the desc line through bindDesc.
 */
package com.quanoto.modules.pay.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.pay.model.CustomsLimitGoodsView;

/**
 * A goods held up by the customs limit: title, price and count.
 */
@HolderBinding(model = CustomsLimitGoodsView.class)
public class CustomsLimitGoodsHolder extends BaseHolder<CustomsLimitGoodsView> {

    /**
     * The fee-detail layout, which the delivery rows also use; it must contain the fee_item_title,
     * fee_item_amount and fee_item_desc views.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;

    public CustomsLimitGoodsHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(CustomsLimitGoodsView model, int position, BrickAdapter adapter) {
        if (model != null) {
            mTitleTv.setText(model.getTitle());
            mAmountTv.setText(model.getPrice());
            // The text always starts with "x", so it is never empty and the desc line is always
            // shown; a count of 2 gives "x2".
            bindDesc("x" + model.getCount());
        }
    }

    /**
     * Sets the desc text and hides the line (GONE, taking no space) when the text is null or
     * empty.
     */
    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }
}
