/*
 * Generic view holder that inflates its item layout against the parent, memoizes child views by id
 * and keeps the last bound item in data.
 */
package com.quanoto.base.ui.recyclerview.holder;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.ViewHolder 内部缓存View，减少findViewById机会
 */
public class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public T data;

    public SparseArray<View> viewCache = new SparseArray<>();

    public final View getView(int id) {
        View cacheView = viewCache.get(id);
        if (cacheView == null) {
            cacheView = itemView.findViewById(id);
            // A null lookup result is not served from the cache, so a missing id is searched again
            // on every call.
            viewCache.append(id, cacheView);
        }
        return cacheView;
    }

    public BaseRecyclerViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }


    public void bindData(Object data) {
        // The cast is unchecked, so an item of the wrong type is stored without error and fails
        // only where data is read as T.
        this.data = (T) data;
    }
}
