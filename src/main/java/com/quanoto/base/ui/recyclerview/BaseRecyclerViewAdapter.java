/*
 * Generic adapter over the public items list: the item count is the list size, and each bound
 * holder receives getItem(position), which returns null rather than throwing when the position is
 * outside the list.
 */
package com.quanoto.base.ui.recyclerview;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.ui.recyclerview.holder.BaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * 通用RecycleView的adapter
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewHolder<T>>
        extends RecyclerView.Adapter<VH> {

    public ArrayList<T> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T data = getItem(position);
        holder.bindData(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Nullable
    public final T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }
}
