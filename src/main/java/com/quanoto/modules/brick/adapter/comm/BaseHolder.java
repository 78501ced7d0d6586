package com.quanoto.modules.brick.adapter.comm;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.modules.statistics.track.ExposureTrack;

/**
 * Holder of one model of type T in a BrickAdapter. Subclasses fill bindVM, find child views through
 * the cached getView, and report user actions with sendAction. A holder gets its layout from a
 * nested static class implementing LayoutIdProvider (or from HolderBinding.view).
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * The model that BrickAdapter bound last, set before bindVM.
     */
    T t;

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public T getT() {
        return t;
    }

    /**
     * Null when the item view's context is not an Activity.
     */
    public Activity getActivity() {
        return itemView.getContext() instanceof Activity ? (Activity) itemView.getContext() : null;
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E getView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (E) view;
    }

    public abstract void bindVM(T model, int position, BrickAdapter adapter);

    /**
     * Sends an action without a parameter to the adapter's listeners. A null adapter drops it.
     */
    public void sendAction(BrickAdapter adapter, int position, int actionType) {
        if (adapter != null) {
            adapter.onHolderAction(this, position, actionType, null, false);
        }
    }

    public void sendAction(BrickAdapter adapter, int position, int actionType, Object param) {
        if (adapter != null) {
            adapter.onHolderAction(this, position, actionType, param, true);
        }
    }

    /**
     * The default null attaches no exposure data to the row.
     */
    protected ExposureTrack bindExposureTrack(T model, int position, ExposureTrack cache) {
        return null;
    }

    public interface LayoutIdProvider {
        int get();
    }
}
