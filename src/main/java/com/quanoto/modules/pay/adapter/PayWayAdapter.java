/*
 * A ListView adapter for pay ways. getView fills each row and attaches its click handler. A row is
 * available only when getAvailable() == 1. Available rows show their discount label or, failing
 * that, their coupon note. Unavailable rows show statusDesc and are greyed and unchecked. Tapping
 * an available row makes it the only checked entity in the shared list, stores its value and
 * entity, redraws, then notifies payWaySelectListener. The checked state lives in the entities, so
 * it survives redraws and view reuse.
 */
package com.quanoto.modules.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.pay.event.PayWayListener;
import com.quanoto.modules.pay.model.PayWayMapEntity;

import java.util.List;

/**
 * The pay ways of an order in PayWaysView's list. A tap on an available way checks it alone and
 * makes it the way to pay with; a tap on an unavailable one only reaches mOnClickListener.
 */
public class PayWayAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<PayWayMapEntity> mList;

    /** The value of the chosen pay way. */
    public int mPayWay;
    /**
     * Null until an available row is tapped. It is not set from entities that arrive already
     * checked.
     */
    public PayWayMapEntity selectedPayWay;
    /** Position of the last tapped row, for the click dots. */
    public String zone = "";
    /**
     * Called after the new choice is stored and the rows are redrawn, so it can read mPayWay and
     * selectedPayWay.
     */
    public PayWayListener payWaySelectListener;
    public View.OnClickListener mOnClickListener;

    public PayWayAdapter(Context context, List<PayWayMapEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public PayWayMapEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_way_item, parent, false);
        }
        final PayWayMapEntity entity = getItem(position);
        TextView nameTv = convertView.findViewById(R.id.pay_way_name);
        TextView descTv = convertView.findViewById(R.id.pay_way_desc);
        CheckBox checkBox = convertView.findViewById(R.id.pay_way_check);
        boolean available = entity.getAvailable() == 1;
        String name = entity.getName() == null ? "" : entity.getName();
        // nameExt is appended with no separator, and a null name becomes "" instead of "null".
        nameTv.setText(TextUtils.isEmpty(entity.getNameExt()) ? name : name + entity.getNameExt());
        nameTv.setEnabled(available);
        // For example, an available way with an empty discount label shows its coupon note, and an
        // unavailable way shows statusDesc. An empty result hides the line.
        String desc = available ? (TextUtils.isEmpty(entity.getDiscountLabel()) ? entity.getCouponNote() : entity.getDiscountLabel())
                : entity.getStatusDesc();
        descTv.setText(desc);
        descTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        checkBox.setEnabled(available);
        // An unavailable entity that is flagged as checked is still drawn unchecked.
        checkBox.setChecked(available && entity.isCheck());
        // A new listener is set on each bind because convertView is reused. It captures this
        // position and entity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded for every tap, including taps on unavailable rows.
                zone = String.valueOf(position);
                // Availability is read again at click time, not taken from the value used when the
                // row was drawn.
                if (entity.getAvailable() != 1) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                    return;
                }
                // Compared by identity, so exactly the tapped entity ends up checked, even when
                // two entities hold equal data.
                for (PayWayMapEntity item : mList) {
                    item.setIsCheck(item == entity);
                }
                mPayWay = entity.getValue();
                selectedPayWay = entity;
                notifyDataSetChanged();
                if (payWaySelectListener != null) {
                    payWaySelectListener.payWaySelected();
                }
            }
        });
        return convertView;
    }
}
