package com.quanoto.base.ui.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UnRecyclableViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only subclasses can construct it, passing their item view.
     */
    protected UnRecyclableViewHolder(View itemView) {
        super(itemView);
    }
}
