package com.quanoto.modules.brick.adapter;

import java.io.Serializable;

/**
 * An item of BaseRvAdapter's list: its view type picks the holder, its id names it.
 */
public interface BaseItem extends Serializable {
    int getItemType();

    String getItemId();
}
