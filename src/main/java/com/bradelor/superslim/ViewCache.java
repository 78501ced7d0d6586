/*
 * Bundles the views set aside during one layout pass, keyed by adapter position, with the
 * recycler, state and layout direction. obtainView returns a view stored through cacheView when
 * there is one, and otherwise fetches it from the recycler. CachedView.reused records which source
 * the view came from.
 */
package com.bradelor.superslim;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewCache{

    public final SparseArray<View> views;
    public final boolean ltr;
    public final RecyclerView.State state;
    public final RecyclerView.Recycler recycler;

    public ViewCache(RecyclerView.LayoutManager lm, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The initial capacity is sized to the layout manager's current child count.
        this.views = new SparseArray<>(lm.getChildCount());
        this.state = state;
        this.recycler = recycler;
        // Layout direction 0 is View.LAYOUT_DIRECTION_LTR.
        this.ltr = lm.getLayoutDirection() == 0;
    }

    public final CachedView obtainView(int position) {
        View child = views.get(position);
        boolean removeFetch = child != null;
        if (child == null) {
            // Any failure from the recycler becomes a CachedView whose view is null instead of an
            // exception.
            try {
                child = recycler.getViewForPosition(position);
            } catch (Throwable e) {
                child = null;
            }
        }
        return new CachedView(child, removeFetch);
    }

    public final void cacheView(int position, View oldChild) {
        views.put(position, oldChild);
    }

    public static final class CachedView {

        public final View view;
        public final boolean reused;

        public CachedView(View view, boolean reused) {
            this.view = view;
            this.reused = reused;
        }

        public final LayoutManager.LayoutParams getLayoutParams() {
            return (LayoutManager.LayoutParams) this.view.getLayoutParams();
        }
    }
}
