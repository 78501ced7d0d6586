/*
 * Binds one amount row of the order detail: title and amount from the model, and a description
 * line. That line shows the extra info's text, tappable when it has a link, or, without extra
 * text, the model's own description.
 */
package com.quanoto.modules.order.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.core.center.router.Router;
import com.quanoto.modules.order.model.detail.AmountExtraInfo;
import com.quanoto.modules.order.model.detail.OrderDetailInfoModel;

/**
 * An amount row of the order detail (goods total, freight, tax ...); the extra info, if any, shows
 * under it and opens its link.
 */
@HolderBinding(model = OrderDetailInfoModel.class)
public class OrderAmountItem extends BaseHolder<OrderDetailInfoModel> {

    /**
     * Shares the fee row layout with the other detail holders, which use its title, amount and
     * description views.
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

    public OrderAmountItem(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(OrderDetailInfoModel model, int position, BrickAdapter adapter) {
        if (model == null) {
            return;
        }
        mTitleTv.setText(model.getTitle());
        mAmountTv.setText(model.getAmount());
        final AmountExtraInfo extra = model.amountExtraInfo;
        // Extra text wins over the description. Both paths set or clear the click listener, so a
        // holder bound again to another row never keeps an old link.
        if (extra != null && !TextUtils.isEmpty(extra.text)) {
            bindDesc(extra.text);
            mDescTv.setOnClickListener(TextUtils.isEmpty(extra.url) ? null
                    : v -> Router.with(getContext()).url(extra.url).start());
        } else {
            bindDesc(model.getDesc());
            mDescTv.setOnClickListener(null);
        }
    }

    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        // An empty or null text hides the line entirely (GONE), so it takes no space.
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

}
