/*
 * Binds a goods row of the order detail into the fee row layout. The title is the introduction,
 * price and count sit side by side, and the description is made of the properties and the
 * after-sale text.
 */
package com.quanoto.modules.order.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.order.model.OrderItemGoods;

/**
 * A goods row of the order detail: name, properties, price and count, and the after-sale action
 * that the page hands in (OrderItemGoods.onAfterSaleClick).
 */
@HolderBinding(model = OrderItemGoods.class)
public class OrderBottomItem extends BaseHolder<OrderItemGoods> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;

    public OrderBottomItem(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(OrderItemGoods model, int position, BrickAdapter adapter) {
        if (model == null) {
            return;
        }
        mTitleTv.setText(model.getIntroduce());
        // Price and count are joined by two spaces; price 9.90 and count x2 give "9.90  x2".
        mAmountTv.setText(model.getPrice() + "  " + model.getCount());
        String desc = model.getProperties();
        // The after-sale text follows the properties after two spaces, or stands alone when there
        // are none: "Red, L" and "Refund" give "Red, L  Refund".
        if (!TextUtils.isEmpty(model.getAfterSale())) {
            desc = TextUtils.isEmpty(desc) ? model.getAfterSale() : desc + "  " + model.getAfterSale();
        }
        bindDesc(desc);
        // The description is tappable only while there is after-sale text, and then it runs the
        // page's handler from the model.
        mDescTv.setOnClickListener(TextUtils.isEmpty(model.getAfterSale()) ? null : model.onAfterSaleClick);
    }

    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

}
