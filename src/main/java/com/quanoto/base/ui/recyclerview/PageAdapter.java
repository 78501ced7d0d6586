/*
 * Base for adapters that load more pages. It fixes the footer to a CommonFooterHolder bound with
 * Integer states, and makes initHeader and prepareContent final no-ops that subclasses cannot
 * override.
 */
package com.quanoto.base.ui.recyclerview;

import android.view.ViewGroup;

import com.quanoto.base.ui.recyclerview.holder.BaseRecyclerViewHolder;
import com.quanoto.base.ui.recyclerview.holder.CommonFooterHolder;

/**
 * 需要上拉加载的adapter，需要此基类
 */
public abstract class PageAdapter<Data, Header>
    extends HeaderFooterRecyclerAdapter<Data, Header, Integer> {

    @Override
    public final void initHeader() {

    }

    @Override
    public final BaseRecyclerViewHolder createFooterViewHolder(ViewGroup parent) {
        return new CommonFooterHolder(parent);
    }

    @Override
    public final void prepareContent() {

    }
}
