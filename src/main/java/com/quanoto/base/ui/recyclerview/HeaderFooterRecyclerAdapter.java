/*
 * Adapter with an optional single header row placed before the items. The header exists only while
 * headerData is non-null, and then every item position shifts by one. onCreateViewHolder picks the
 * holder by view type (1000 header, 1001 footer, any other value for items), and onBindViewHolder
 * binds headerData, null, or the shifted item.
 */
package com.quanoto.base.ui.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.ui.recyclerview.holder.BaseRecyclerViewHolder;

import java.util.Collections;

public abstract class HeaderFooterRecyclerAdapter<T, HD, FD> extends
        BaseRecyclerViewAdapter {

    public BaseRecyclerViewHolder<HD> headerHolder;
    public HD headerData;

    @Override
    public final int getItemViewType(int position) {
        if (position == 0 && hasHeader()) {
            // header view type
            return 1000;
        }
        // prepareContent runs each time a non-header view type is requested.
        getItemCount();
        prepareContent();
        return 0;
    }

    public abstract void prepareContent();

    @Override
    public final void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // 1001 is the footer view type
        if (holder.getItemViewType() == 1001) {
            holder.bindData(null);
        } else if (holder.getItemViewType() == 1000) {
            holder.bindData(headerData);
        } else {
            // With a header, adapter position 3 binds items[2]; getItem returns null for an index
            // past the end.
            holder.bindData(getItem(hasHeader() ? position - 1 : position));
        }
    }

    public abstract BaseRecyclerViewHolder createItemViewHolder();

    public abstract BaseRecyclerViewHolder createFooterViewHolder(ViewGroup parent);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;
        if (viewType == 1000) {
            // The header holder is built only on the first header request through initHeader, and
            // later requests reuse the same instance.
            if (headerHolder == null) {
                initHeader();
                HD header = headerData;
                boolean hasHeader = hasHeader();
                headerData = header;
                if (headerHolder != null) {
                    headerHolder.bindData(header);
                }
                if (hasHeader() != hasHeader) {
                    notifyDataSetChanged();
                }
            }
            holder = headerHolder;
        } else if (viewType == 1001) {
            holder = createFooterViewHolder(parent);
        } else {
            holder = createItemViewHolder();
        }
        return holder;
    }

    public abstract void initHeader();

    public final boolean hasHeader() {
        return headerData != null;
    }

    @Override
    public final int getItemCount() {
        // Only the size is read, so wrapping the list changes nothing in it.
        int itemCount = Collections.unmodifiableList(items).size();
        if (hasHeader()) {
            return itemCount + 1;
        }
        return itemCount;
    }

}
