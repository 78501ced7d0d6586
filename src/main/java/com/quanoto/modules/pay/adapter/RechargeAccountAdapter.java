/*
 * A ListView adapter that shows each account string in the platform's one-line list item, reusing
 * convertView. It keeps a reference to the list passed in, so later changes to that list appear
 * only after notifyDataSetChanged. A null list counts as empty.
 */
package com.quanoto.modules.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The recharge accounts used before, one a row, in RechargeView's history list.
 */
public class RechargeAccountAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mAccounts;

    public RechargeAccountAdapter(Context context, List<String> accounts) {
        mContext = context;
        mAccounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never calls getItem on it.
        return mAccounts == null ? 0 : mAccounts.size();
    }

    @Override
    public String getItem(int position) {
        return mAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position));
        return convertView;
    }
}
