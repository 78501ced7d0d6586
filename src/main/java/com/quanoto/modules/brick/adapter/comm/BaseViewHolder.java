/*
 * Generic holder for MultiTypeAdapter items that keeps the bound model, caches child view lookups
 * and sends actions back to the adapter's listener. bindHolder stores the model, notifies the
 * listener, then calls the subclass's bindVM. Every non-null ActionSender handed in is cast to
 * MultiTypeAdapter, so any other sender type throws ClassCastException.
 */
package com.quanoto.modules.brick.adapter.comm;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.ut.UTTrackHelper;

import adapter.holder.ActionSender;
import adapter.holder.DefaultItemListener;

import adapter.ItemModel;

public abstract class BaseViewHolder<T extends ItemModel> extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray();
    public View mItemView;
    private T data;

    public BaseViewHolder(View mItemView) {
        super(mItemView);
        this.mItemView = mItemView;
    }

    /**
     * Runs before bindVM on every bind and hands this holder to the listener's onUnbind; returns
     * whether a listener was there.
     */
    private boolean bindAction(ActionSender sender, int position) {
        if (sender != null && ((MultiTypeAdapter) sender).actionListener != null) {
            ((MultiTypeAdapter) sender).actionListener.onUnbind(this);
            return true;
        }
        return false;
    }

    public void bindHolder(T t, int pos, ActionSender sender) {
        this.data = t;
        bindAction(sender, pos);
        bindVM(t, pos, sender);
    }

    public Context getContext() {
        return mItemView.getContext();
    }

    public Activity getActivity() {
        // Null when the item view's context is not itself an Activity, for example a wrapping
        // context.
        return mItemView != null && mItemView.getContext() instanceof Activity ? (Activity) mItemView.getContext() : null;
    }

    public T getT() {
        return data;
    }

    public void setT(T data) {
        this.data = data;
    }

    /**
     * Caches each lookup by id; an id that findViewById misses stores null and is searched again
     * on the next call. The cast to E is unchecked, so a wrong type fails at the caller.
     */
    public <E extends View> E getView(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = mItemView.findViewById(resId);
            views.put(resId, view);
        }
        return (E) view;
    }

    public abstract void bindVM(T t, int pos, ActionSender sender);

    public boolean sendMessage(ActionSender sender, int type) {
        if (sender != null) {
        }
        return false;
    }

    @Deprecated
    public boolean sendMessage(ActionSender sender, int type, Object desc) {
        if (sender != null) {
        }
        return false;
    }

    @Deprecated
    public boolean sendMessage(ActionSender sender, Message msg) {
        if (sender != null) {
        }
        return false;
    }

    public boolean sendAction(ActionSender sender, int type, int position) {
        if (sender != null && ((MultiTypeAdapter) sender).actionListener != null) {
            ((MultiTypeAdapter) sender).actionListener.onBind(this, type, position);
            return true;
        }
        return false;
    }

    public boolean sendAction(ActionSender sender, int type, int position, Object val) {
        // Passes a null tracking id, so no click is tracked.
        return sendAction(sender, type, position, null, val);
    }

    /**
     * Needs the listener to be a DefaultItemListener; any other listener, or none, returns false
     * without dispatching. The click is tracked only after the payload is delivered, and only when
     * uploadUt is non-null.
     */
    public boolean sendAction(ActionSender sender, int type, int position, String uploadUt, Object val) {
        if (sender != null && (((MultiTypeAdapter) sender).actionListener instanceof DefaultItemListener)) {
            ((DefaultItemListener) ((MultiTypeAdapter) sender).actionListener).onBindPayload(this, type, position, val);
            if (uploadUt != null) {
                UTTrackHelper.trackClickSpm(getContext(), uploadUt, null);
            }
            return true;
        }
        return false;
    }

    public ExposureTrack bindExposureTrack(T data, int position, ExposureTrack track) {
        return null;
    }

    public ExposureTrack bindExposureTrack(T data, ExposureTrack track) {
        return null;
    }

    /**
     * Implemented by a nested class of a holder that declares no layout; MultiTypeFactory creates
     * it by reflection and reads the layout id from get.
     */
    public interface LayoutIdProvider {
        int get();
    }
}
