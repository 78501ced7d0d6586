package com.quanoto.modules.shopkeeper.view;

import androidx.annotation.ColorRes;

import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter;
import com.quanoto.modules.brick.adapter.model.LoadMoreModel;

import java.util.List;

import adapter.ItemModel;
import adapter.holder.DefaultItemListener;
import adapter.holder.HolderFactory;

/**
 * The list adapter of the shop tab pages: pages are appended, rows removed or moved, the holders'
 * actions reach one click listener, and a load-more row stands last while a page loads or when no
 * more pages follow.
 */
public class ShopkeeperListAdapter extends MultiTypeAdapter {
    public static final int FOOTER_LOADING = 1;
    public static final int FOOTER_NO_MORE = 3;

    /**
     * Receives a holder's action: the row position, the id of the clicked view and the row data.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseViewHolder holder, int position, int subviewId, Object data);
    }

    private final LoadMoreModel footer = new LoadMoreModel();

    public ShopkeeperListAdapter(HolderFactory factory) {
        super(factory);
    }

    public final void setOnItemClickListener(final OnItemClickListener listener) {
        actionListener = new DefaultItemListener() {
            @Override
            public void onBindPayload(BaseViewHolder holder, int position, int subviewId, Object payload) {
                listener.onItemClick(holder, position, subviewId, payload);
            }
        };
    }

    /**
     * The number of data rows, the footer left out.
     */
    public final int getDataCount() {
        return items.contains(footer) ? items.size() - 1 : items.size();
    }

    /**
     * Appends a page after the rows already shown.
     */
    public final void setData(List<? extends ItemModel> list) {
        items.remove(footer);
        if (list != null) {
            items.addAll(list);
        }
        notifyDataChanged();
    }

    public final void clearData() {
        items.clear();
        notifyDataChanged();
    }

    public final void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public final void moveItem(int from, int to) {
        if (from >= 0 && from < items.size() && to >= 0 && to < items.size()) {
            items.add(to, items.remove(from));
            notifyItemMoved(from, to);
        }
    }

    public final void moveToTop(int position) {
        moveItem(position, 0);
    }

    public final void setFooterColorRes(@ColorRes int colorRes) {
        footer.backgroundColor = colorRes;
    }

    public final void showLoadingFooter() {
        showFooter(FOOTER_LOADING);
    }

    public final void showNoMoreFooter() {
        showFooter(FOOTER_NO_MORE);
    }

    public final void hideLoadingFooter() {
        if (items.remove(footer)) {
            notifyDataChanged();
        }
    }

    private void showFooter(int state) {
        footer.state = state;
        items.remove(footer);
        items.add(footer);
        notifyDataChanged();
    }
}
