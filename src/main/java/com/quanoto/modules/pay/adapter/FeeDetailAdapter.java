/*
 * A ListView adapter over OrderFormPostageDetail rows, each inflated from the fee-detail row
 * layout and reused through convertView. Title and postage are filled on every row. The note shows
 * only when showDesc() returns true and the detail has a non-empty desc. Subclasses turn the note
 * on by overriding showDesc().
 */
package com.quanoto.modules.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.pay.model.OrderFormPostageDetail;

import java.util.List;

/**
 * Rows of the tax detail dialog: each line's title and amount.
 */
public class FeeDetailAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final List<OrderFormPostageDetail> mList;

    public FeeDetailAdapter(Context context, List<OrderFormPostageDetail> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown. getItem still needs a non-null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public OrderFormPostageDetail getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_fee_detail_item, parent, false);
        }
        // convertView may be a recycled row, so every field, including the note's visibility, is
        // set again on each call.
        OrderFormPostageDetail detail = getItem(position);
        ((TextView) convertView.findViewById(R.id.fee_item_title)).setText(detail.getTitle());
        ((TextView) convertView.findViewById(R.id.fee_item_amount)).setText(detail.getPostage());
        TextView descTv = convertView.findViewById(R.id.fee_item_desc);
        String desc = showDesc() ? detail.getDesc() : null;
        descTv.setText(desc);
        descTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Returning false here hides the note on every row. PostageDetailAdapter overrides this to
     * show it.
     */
    protected boolean showDesc() {
        return false;
    }
}
