package com.quanoto.modules.brick.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseItem item;

    protected BaseViewHolder() {
        super(null);
    }

    /**
     * Called by BaseRvAdapter only after item has been assigned.
     */
    public abstract void bind();
}
