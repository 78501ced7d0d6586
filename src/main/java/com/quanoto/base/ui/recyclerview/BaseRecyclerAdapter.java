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
    @SuppressWarnings("unchecked")
    public final void bindDataViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        T item = null;
        if (isDataPosition(position)) {
            item = dataList.get(position);
        }
        // onItemBound runs even when the position is outside dataList, then with a null item.
        onItemBound((VH) viewHolder, item);
    }

    public abstract void onItemBound(VH viewHolder, T item);
}
