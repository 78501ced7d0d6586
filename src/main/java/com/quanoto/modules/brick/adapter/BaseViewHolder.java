/*
 * Holder for BaseRvAdapter: the adapter writes the item field before calling bind, so bind can
 * read it.
 */
package com.quanoto.modules.brick.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseItem item;

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind();
}
