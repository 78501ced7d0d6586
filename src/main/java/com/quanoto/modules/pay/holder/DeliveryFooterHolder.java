/*
 * Fills only the desc line of the fee-detail row with a DeliveryFooter's tip; the title and amount
 * views of that layout are never touched here.
 */
package com.quanoto.modules.pay.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.pay.model.DeliveryFooter;

/**
 * The closing row of the delivery sheet: its note, hidden when there is none.
 */
@HolderBinding(model = DeliveryFooter.class)
public class DeliveryFooterHolder extends BaseHolder<DeliveryFooter> {

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_fee_detail_item;
        }
    }

    private final TextView mDescTv;

    public DeliveryFooterHolder(View itemView) {
        super(itemView);
        mDescTv = (TextView) getView(R.id.fee_item_desc);
    }

    @Override
    public void bindVM(DeliveryFooter model, int position, BrickAdapter adapter) {
        // A null model is not skipped but treated as no tip, so the line is cleared and hidden
        // rather than keeping its old text.
        String tip = model == null ? null : model.getTip();
        mDescTv.setText(tip);
        mDescTv.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }
}
