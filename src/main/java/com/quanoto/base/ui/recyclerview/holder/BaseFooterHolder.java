/*
 * Footer holder that inflates the bottom loading layout at full width and wrap-content height; its
 * bound Integer data picks the state passed to setFooterState.
 */
package com.quanoto.base.ui.recyclerview.holder;

import android.view.ViewGroup;

import com.zalmefen.yiupin.R;

public abstract class BaseFooterHolder extends BaseRecyclerViewHolder<Integer> {

    public BaseFooterHolder(ViewGroup parent) {
        super(parent, R.layout.bottom_loading_layout);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract void setFooterState(int state);

    /**
     * 底部的最终状态
     */
    public int state;

    @Override
    public final void bindData(Object data) {
        // Null data falls back to state 0.
        this.state = data == null ? 0 : (Integer) data;
        setFooterState(state);
    }
}
