/*
 * A RecyclerView adapter that keeps its own copy of the category list. setData replaces that copy
 * and the open flag together, then redraws every row. Each row shows the category name and its
 * type names joined by " / ", and hides that line when there are none. While the invoice is
 * switched off, rows are disabled and drawn at half opacity.
 */
package com.quanoto.modules.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.pay.model.InvoiceCategorysBean;
import com.quanoto.modules.pay.model.InvoiceTypesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The invoice categories of an order, each with the names of its invoice types; greyed while the
 * invoice is switched off.
 */
public class InvoiceCategoryAdapter extends RecyclerView.Adapter<InvoiceCategoryAdapter.ViewHolder> {
    /**
     * An owned copy, so changes to the list passed to setData do not reach the rows until setData
     * is called again.
     */
    private final List<InvoiceCategorysBean> mCategories = new ArrayList<>();
    private boolean mIsOpen;

    public void setData(boolean isOpen, List<InvoiceCategorysBean> categories) {
        mIsOpen = isOpen;
        mCategories.clear();
        if (categories != null) {
            mCategories.addAll(categories);
        }
        // mIsOpen affects every row, so a full refresh is needed even when the categories are
        // unchanged.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_fee_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        InvoiceCategorysBean category = mCategories.get(position);
        holder.titleTv.setText(category.getCategoryName());
        StringBuilder types = new StringBuilder();
        // A null type list leaves the builder empty, and the type line is then hidden.
        if (category.getInvoiceTypes() != null) {
            for (InvoiceTypesBean type : category.getInvoiceTypes()) {
                // The separator goes only between names. For example, types A, B and C give "A / B
                // / C", and a single type gives just "A".
                if (types.length() > 0) {
                    types.append(" / ");
                }
                types.append(type.getTypeName());
            }
        }
        holder.descTv.setText(types);
        holder.descTv.setVisibility(types.length() == 0 ? View.GONE : View.VISIBLE);
        // Set on every bind because holders are reused, so a row cannot keep the enabled state of
        // an earlier bind.
        holder.itemView.setEnabled(mIsOpen);
        holder.titleTv.setEnabled(mIsOpen);
        holder.itemView.setAlpha(mIsOpen ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView descTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.fee_item_title);
            descTv = itemView.findViewById(R.id.fee_item_desc);
        }
    }
}
