/*
 * Binds one LogisticsSelectModel into the pay_way_item row, the same layout the pay ways use: the
 * name with its price, an optional desc line and a check box. Each bind sets a new click listener
 * that carries the bound position and adapter, and a tap sends ACTION_SELECT for that position.
 */
package com.quanoto.modules.pay.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.pay.model.refactor.LogisticsSelectModel;

/**
 * One logistics option: name, price and note, checked when selected. A tap is sent to the
 * adapter's listener (OptionalLogisticView), which moves the selection.
 */
@HolderBinding(model = LogisticsSelectModel.class)
public class LogisticSelectHolder extends BaseHolder<LogisticsSelectModel> {
    /**
     * Action code sent on a tap, which lets the receiver tell the select action apart from others.
     */
    public static final int ACTION_SELECT = 1;

    public static class LayoutId implements LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.pay_way_item;
        }
    }

    private final TextView mNameTv;
    private final TextView mDescTv;
    private final CheckBox mCheckBox;

    public LogisticSelectHolder(View itemView) {
        super(itemView);
        mNameTv = (TextView) getView(R.id.pay_way_name);
        mDescTv = (TextView) getView(R.id.pay_way_desc);
        mCheckBox = (CheckBox) getView(R.id.pay_way_check);
    }

    @Override
    public void bindVM(LogisticsSelectModel model, final int position, final BrickAdapter adapter) {
        // A null model returns early and leaves the earlier text, check state and click listener
        // in place.
        if (model == null) {
            return;
        }
        // The price is appended after two spaces only when present: name "Express" and price
        // "12.00" show "Express  12.00", while an empty price shows the name alone.
        mNameTv.setText(TextUtils.isEmpty(model.price) ? model.name : model.name + "  " + model.price);
        mDescTv.setText(model.desc);
        mDescTv.setVisibility(TextUtils.isEmpty(model.desc) ? View.GONE : View.VISIBLE);
        // Only the value 1 checks the box; 0 or any other value leaves it unchecked.
        mCheckBox.setChecked(model.selected == 1);
        // Replacing the listener on each bind keeps the position it sends in step with the model
        // just bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(adapter, position, ACTION_SELECT);
            }
        });
    }
}
