/*
 * An ItemTouchHelper callback for card rows whose constructor passes empty drag and swipe
 * direction masks to SimpleCallback. Subclasses build it through the protected constructor and
 * cannot override the final move, swipe and draw hooks.
 */
package com.quanoto.base.ui.recyclerview.overlay;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.collection.CollectionUtils;

public class OverlayCardCallback<T> extends ItemTouchHelper.SimpleCallback {

    /**
     * Returning false refuses every reorder request, so the adapter is never asked to move an item
     * from here.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!CollectionUtils.isEmpty(null)) {
            viewHolder.getLayoutPosition();
            throw null;
        }
    }

    /**
     * Both masks are 0, meaning no drag directions and no swipe directions are enabled.
     */
    protected OverlayCardCallback() {
        super(0, 0);
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        Math.sqrt((double) ((dY * dY) + (dX * dX)));
        throw null;
    }
}
