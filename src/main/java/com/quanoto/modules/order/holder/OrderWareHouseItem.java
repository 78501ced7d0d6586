/*
 * Fills the fee-detail row layout for an OrderWareHouseModel. The model's wareHouseName goes into
 * the title, while the amount is cleared and the note hidden on every bind. The constructor looks
 * up the three text views once, and bindVM runs on each bind, so a reused row drops any amount or
 * note it showed before.
 */
package com.quanoto.modules.order.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.order.model.detail.OrderWareHouseModel;

/**
 * The shop (warehouse) row above the goods of an order.
 */
@HolderBinding(model = OrderWareHouseModel.class)
public class OrderWareHouseItem extends BaseHolder<OrderWareHouseModel> {

    /**
     * Gives the adapter the layout to inflate for this holder: the shared fee-detail row, whose
     * three text views the constructor looks up.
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

    public OrderWareHouseItem(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(OrderWareHouseModel model, int position, BrickAdapter adapter) {
        // A null model leaves the title empty instead of throwing.
        mTitleTv.setText(model == null ? null : model.wareHouseName);
        mAmountTv.setText(null);
        // Passing null sets the note to GONE, so it takes no space in the row.
        bindDesc(null);
    }

    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

}
