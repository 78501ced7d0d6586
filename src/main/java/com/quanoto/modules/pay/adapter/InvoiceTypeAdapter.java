/*
 * A ListView adapter over invoice types that reuses the pay-way row layout. It shows each type
 * name, hides the note line and checks only the row at selectedPos. selectedPos is a public field
 * and the adapter does not refresh itself when it changes, so the caller must call
 * notifyDataSetChanged after setting it. SelectListener declares a callback with a position and
 * text, but this class never calls it.
 */
package com.quanoto.modules.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.pay.model.InvoiceTypesBean;

import java.util.List;

/**
 * The invoice types to choose from, the chosen one checked.
 */
public class InvoiceTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<InvoiceTypesBean> mTypes;
    /**
     * A value outside 0 to getCount()-1, such as -1, leaves every row unchecked.
     */
    public int selectedPos;

    public InvoiceTypeAdapter(Context context, List<InvoiceTypesBean> types, int selectedPos) {
        mContext = context;
        mTypes = types;
        this.selectedPos = selectedPos;
    }

    @Override
    public int getCount() {
        return mTypes == null ? 0 : mTypes.size();
    }

    @Override
    public InvoiceTypesBean getItem(int position) {
        return mTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_way_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.pay_way_name)).setText(getItem(position).getTypeName());
        // Hidden on every bind because this list does not use the shared layout's note line.
        convertView.findViewById(R.id.pay_way_desc).setVisibility(View.GONE);
        ((CheckBox) convertView.findViewById(R.id.pay_way_check)).setChecked(position == selectedPos);
        return convertView;
    }

    public interface SelectListener {
        void changePos(int pos, String text);
    }
}
