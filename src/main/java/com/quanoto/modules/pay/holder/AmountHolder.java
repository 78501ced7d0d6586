/*
 * Shows one AmountModel as a two-column row of the pay_amount_item layout. The constructor finds
 * the title and amount views once, and bindVM copies the model's title and amount into them each
 * time a row is bound. The model's desc is not shown here.
 */
package com.quanoto.modules.pay.holder;

import android.view.View;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.pay.model.AmountModel;

/**
 * One line of an order's amount breakdown: its name on the left, the amount on the right.
 */
@HolderBinding(model = AmountModel.class)
public class AmountHolder extends BaseHolder<AmountModel> {

    /**
     * Names the layout whose views the constructor looks up, so pay_amount_title and
     * pay_amount_value must exist in it.
     */
    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_amount_item;
        }
    }

    private final TextView mTitleTv;
    private final TextView mAmountTv;

    public AmountHolder(View itemView) {
        super(itemView);
        mTitleTv = (TextView) getView(R.id.pay_amount_title);
        mAmountTv = (TextView) getView(R.id.pay_amount_value);
    }

    @Override
    public void bindVM(AmountModel model, int position, BrickAdapter adapter) {
        // A null model leaves both views with whatever text they already held.
        if (model != null) {
            mTitleTv.setText(model.getTitle());
            mAmountTv.setText(model.getAmount());
        }
    }
}
