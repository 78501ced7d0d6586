package com.quanoto.base.ui.recyclerview.holder;

import androidx.recyclerview.widget.RecyclerView;

public class UnRecyclableViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only subclasses can construct it, and no item view is passed.
     */
    protected UnRecyclableViewHolder() {
        super(null);
    }
}
