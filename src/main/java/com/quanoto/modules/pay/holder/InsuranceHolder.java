/*
 * Shows one InsursnceModel in the fee-detail row by reading its public fields: the service name as
 * the title, the total price in the amount column, and a desc line built from the label and count.
 */
package com.quanoto.modules.pay.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.pay.model.InsursnceModel;

/**
 * A service (insurance) row under a goods of a delivery: name, total price, label and count.
 */
@HolderBinding(model = InsursnceModel.class)
public class InsuranceHolder extends BaseHolder<InsursnceModel> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;

    public InsuranceHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(InsursnceModel model, int position, BrickAdapter adapter) {
        if (model != null) {
            mTitleTv.setText(model.serviceName);
            mAmountTv.setText(model.totalPrice);
            // Without a label there is no desc at all, not even the count, and the line is hidden;
            // a label "Care" with buyCount 2 gives "Care x2".
            bindDesc(TextUtils.isEmpty(model.serviceLabelStr) ? null : model.serviceLabelStr + " x" + model.buyCount);
        }
    }

    /**
     * Hides the desc line when the text is null or empty, and shows it otherwise.
     */
    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }
}
