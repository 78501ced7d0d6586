package com.quanoto.base.ui.pulltorefresh;

import android.view.View;

/**
 * Lets a caller attach an empty view through an internal setter.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Attaches the Empty View.
     *
     * @param newEmptyView - New Empty View to add
     */
    void setEmptyViewInternal(View newEmptyView);

}
