package com.quanoto.base.ui.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Single-view-type adapter. prepareDataItem does nothing, and each bind ends in onItemBound.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends BaseMultiViewTypeRecyclerAdapter<T> {

    @Override
    public final void prepareDataItem() {

    }

    @Override
    public final void bindDataViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (isDataPosition(position)) {
            dataList.get(position);
        }
        // onItemBound runs even when the position is outside dataList.
        onItemBound();
    }

    public abstract void onItemBound();
}
