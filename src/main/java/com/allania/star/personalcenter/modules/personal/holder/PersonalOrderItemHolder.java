/*
 * Binds the order shortcuts row. Each child of the order view gets a red-dot count from the
 * matching item in the model, and taps are reported through the adapter callback.
 */
package com.allania.star.personalcenter.modules.personal.holder;

import android.view.View;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.allania.base.widget.personal.OneRowRedDotView;

import order.OrderSection;

import adapter.holder.ActionSender;

import adapter.holder.ViewHolderBinding;

@ViewHolderBinding(model = OrderSection.class)
public class PersonalOrderItemHolder extends BaseViewHolder<OrderSection> {
    private OneRowRedDotView mOrderView;

    public PersonalOrderItemHolder(View itemView) {
        super(itemView);
        // The order view is looked up once, when the holder is created, and reused on every bind.
        mOrderView = itemView.findViewById(R.id.personal_center_order_view_ov);
    }

    @Override
    public void bindVM(OrderSection model, int index, ActionSender adapterCallback) {
        if (model == null) {
            return;
        }
        // The loop stops at whichever runs out first, children or items, so extra entries on
        // either side are ignored. A null item shows a count of 0.
        for (int i = 0; i < mOrderView.getChildCount() && i < model.items.size(); i++) {
            mOrderView.setRedDotLabelAutoSize(i, model.items.get(i) == null ? 0 : model.items.get(i).redDotCount);
        }
        mOrderView.setOnEachClickListener(view -> {
            // Sends action code 3 with the tapped view's tag as extra data.
            sendAction(adapterCallback,index, 3, view.getTag());

        });
    }

    public static class LayoutId implements BaseViewHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.personal_center_order_item_layout;
        }
    }
}
