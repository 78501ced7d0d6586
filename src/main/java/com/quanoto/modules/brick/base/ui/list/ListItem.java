package com.quanoto.modules.brick.base.ui.list;

import com.quanoto.modules.brick.adapter.comm.BaseHolder;

/**
 * A fixed row (header or footer) of a BrickListFragment: the model it shows and the holder class
 * registered for it.
 */
public class ListItem<Data, Holder extends BaseHolder<?>> {
    public Data data;
    public Class<Holder> holder;

    public ListItem(Data data, Class<Holder> holder) {
        this.data = data;
        this.holder = holder;
    }
}
