/*
 * RecyclerView that swaps visibility with an optional empty view: when its adapter holds no items
 * the empty view shows and the list hides, otherwise the reverse. A private observer checks again
 * on full data changes, inserts and removals. setAdapter moves that observer from the old adapter
 * to the new one.
 */
package com.quanoto.modules.brick.adapter.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.base.ui.recyclerview.BaseSafetyRecyclerView;

import app.util.DebugLog;

public class RecycleViewComponent extends BaseSafetyRecyclerView {
    private static final String TAG = "RecycleViewComponent";
    private View emptyView;

    private void checkEmpty() {
        // Does nothing until both an empty view and an adapter are set; because each setter checks
        // again, either call order works.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = (getAdapter().getItemCount() == 0);
            emptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        // Unregistering first stops the old adapter's later changes from toggling visibility.
        if (oldAdapter != null)
            oldAdapter.unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(observer);

        checkEmpty();
    }

    public void setEmptyView(View empty) {
        this.emptyView = empty;
        checkEmpty();
    }

    /**
     * Only full changes and count-changing events are handled; range changes and moves keep the
     * count, so skipping them leaves visibility correct.
     */
    private AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            DebugLog.logInfoTag(TAG, "onItemRangeInserted" + itemCount);
            checkEmpty();
        }
    };

    /**
     * Range-change and move callbacks are final no-ops, so subclasses can react only to full
     * changes, inserts and removals; the payload variant forwards to the empty two-argument one.
     */
    public static abstract class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public RecycleViewComponent(Context context) {
        super(context);
    }

    public RecycleViewComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewComponent(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
