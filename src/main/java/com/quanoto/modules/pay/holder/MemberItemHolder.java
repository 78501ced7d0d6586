/*
 * Shows one AmountModel in the fee-detail row with all three of its fields: title, amount and
 * desc. AmountHolder binds the same model type to pay_amount_item without the desc; this holder
 * also shows the desc line.
 */
package com.quanoto.modules.pay.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.pay.model.AmountModel;

/**
 * A member discount line of the member sheet: its title, the amount saved and its note.
 */
@HolderBinding(model = AmountModel.class)
public class MemberItemHolder extends BaseHolder<AmountModel> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;

    public MemberItemHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(AmountModel model, int position, BrickAdapter adapter) {
        if (model != null) {
            mTitleTv.setText(model.getTitle());
            mAmountTv.setText(model.getAmount());
            mDescTv.setText(model.getDesc());
            // The line is GONE for a null or empty desc and visible otherwise, so a row without a
            // note takes no space for it.
            mDescTv.setVisibility(TextUtils.isEmpty(model.getDesc()) ? View.GONE : View.VISIBLE);
        }
    }
}
