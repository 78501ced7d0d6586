/*
 * A ViewHolder that is its own click listener; onClick is final and empty, so clicks routed here
 * do nothing.
 */
package com.quanoto.base.ui.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected ClickableViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View view) {

    }
}
