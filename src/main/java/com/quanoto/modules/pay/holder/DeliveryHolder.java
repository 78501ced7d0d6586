/*
 * Shows a Delivery as a fee-detail row with only its title. The constructor finds the layout's
 * three views, and bindVM fills the title and empties the other two.
 */
package com.quanoto.modules.pay.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.pay.model.Delivery;

/**
 * The head row of one delivery (package) of an order: its title.
 */
@HolderBinding(model = Delivery.class)
public class DeliveryHolder extends BaseHolder<Delivery> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;

    public DeliveryHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(Delivery model, int position, BrickAdapter adapter) {
        if (model != null) {
            mTitleTv.setText(model.getTitle());
            // Setting null leaves the amount column blank whatever it held before.
            mAmountTv.setText(null);
            // Null clears and hides the desc line, since bindDesc hides it for any empty text.
            bindDesc(null);
        }
    }

    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }
}
