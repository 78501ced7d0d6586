/*
 * Binds a payment info row of the order detail into the fee row layout: title, amount and
 * description from the model. A model marked copyable also gets a long press on the whole row that
 * copies the amount.
 */
package com.quanoto.modules.order.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.quanoto.modules.order.model.detail.OrderInfoCopyModel;

/**
 * A payment info row of the order detail (order number, pay time ...); a copyable one copies its
 * value on a long press.
 */
@HolderBinding(model = OrderInfoCopyModel.class)
public class OrderPayInfoItem extends BaseHolder<OrderInfoCopyModel> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;
    private final TextView mDescTv;

    public OrderPayInfoItem(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.fee_item_title);
        mAmountTv = (TextView) getView(R.id.fee_item_amount);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(final OrderInfoCopyModel model, int position, BrickAdapter adapter) {
        if (model == null) {
            return;
        }
        mTitleTv.setText(model.getTitle());
        mAmountTv.setText(model.getAmount());
        bindDesc(model.getDesc());
        // A non-copyable model sets a null listener, which also drops the listener left by a row
        // this holder showed before.
        itemView.setOnLongClickListener(!model.isShowCopy ? null : v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip holds the amount as plain text with the title as its label; returning true
            // consumes the press.
            clipboard.setPrimaryClip(ClipData.newPlainText(model.getTitle(), model.getAmount()));
            return true;
        });
    }

    /**
     * Empty or null descriptions hide the line so it takes no space.
     */
    private void bindDesc(String desc) {
        mDescTv.setText(desc);
        mDescTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

}
