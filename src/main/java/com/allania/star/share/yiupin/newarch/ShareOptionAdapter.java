/*
 * Recycler adapter for share options. The constructor copies the options into the base class's
 * item list, and every created row gets a ShareOptionHolder wired to the same shared click
 * listener.
 */
package com.allania.star.share.yiupin.newarch;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.ui.recyclerview.BaseRecyclerViewAdapter;
import com.quanoto.modules.share.core.model.ShareMeta;

import java.util.List;

public class ShareOptionAdapter extends BaseRecyclerViewAdapter<ShareMeta.ShareOption, ShareOptionHolder> {

    public ShareOptionHolder.OptionClickListener listener;

    public ShareOptionAdapter(List<ShareMeta.ShareOption> options, ShareOptionHolder.OptionClickListener listener) {
        // The copy is made while holding the items lock, and options must be non-null.
        synchronized (items) {
            items.clear();
            if (!options.isEmpty()) {
                items.addAll(options);
            }
        }
        this.listener = listener;
    }

    @Override
    public final ShareOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareOptionHolder(parent, listener);
    }
}
