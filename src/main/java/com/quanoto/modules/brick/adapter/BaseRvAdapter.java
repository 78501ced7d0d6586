/*
 * Adapter with final methods that read items from a new ArrayList on each call; getItemCount
 * returns that empty list's size, so it reports zero items. Binding casts the holder to this
 * package's BaseViewHolder, stores the item in its item field, then calls bind.
 */
package com.quanoto.modules.brick.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseRvAdapter extends RecyclerView.Adapter {

    @Override
    public final int getItemCount() {
        return new ArrayList<>().size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((BaseItem) new ArrayList<>().get(position)).getItemType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder h =(BaseViewHolder) holder;
        h.item  =(BaseItem) new ArrayList<>().get(position);
        getItemCount();
        h.bind();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Item with view type 0 and a null id that keeps the adapter it was built with.
     */
    static class EmptyItem implements BaseItem {

        private static final long serialVersionUID = 6534464268077844962L;

        public final BaseRvAdapter this$0;

        public EmptyItem(BaseRvAdapter adapter) {
            this$0 = adapter;
        }

        @Override
        public int getItemType() {
            return 0;
        }

        @Override
        public String getItemId() {
            return null;
        }
    }
}
