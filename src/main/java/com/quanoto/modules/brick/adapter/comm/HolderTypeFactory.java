package com.quanoto.modules.brick.adapter.comm;

import android.view.ViewGroup;

/**
 * Maps a model class (and its type) to a view type, and a view type to a new holder.
 */
public interface HolderTypeFactory {

    /**
     * Returns -1 for a model that no holder is registered for.
     */
    int getItemType(Class<?> modelClass, int modelType);

    BaseHolder<?> createHolder(ViewGroup parent, int itemType);
}
