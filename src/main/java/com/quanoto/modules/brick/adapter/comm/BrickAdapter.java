package com.quanoto.modules.brick.adapter.comm;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.modules.brick.adapter.model.AdapterModel;
import com.quanoto.modules.brick.adapter.model.MultiType;
import com.quanoto.modules.statistics.DotBuilderProvider;
import com.quanoto.modules.statistics.track.ExposureTrack;
import com.quanoto.modules.track.exposure.ExposureFacade;

import java.util.ArrayList;
import java.util.List;

import app.share.ErrorLogger;

/**
 * RecyclerView adapter over AdapterModel rows. Each row's class (and MultiType.type(), else -1)
 * picks its holder through the factory; holders send their actions back through onHolderAction,
 * which hands them to the listeners.
 */
public abstract class BrickAdapter extends RecyclerView.Adapter<BaseHolder> {

    public List<AdapterModel> models = new ArrayList<>();
    public HolderTypeFactory factory;
    public OnAdapterActionListener actionListener;
    public AfterActionListener afterActionListener;
    public HolderEventListener holderEventListener;
    /** The page that shows the list, for holders that need it. */
    public Fragment fragment;
    public DotBuilderProvider dotBuilderProvider;

    public BrickAdapter(HolderTypeFactory factory) {
        this.factory = factory;
    }

    /**
     * Replaces the rows and redraws.
     */
    public void setData(List<? extends AdapterModel> items) {
        models.clear();
        addItems(items);
    }

    public void addItems(List<? extends AdapterModel> items) {
        if (items != null) {
            models.addAll(items);
        }
        notifyDataChanged();
    }

    public void addModels(List<? extends AdapterModel> items) {
        addItems(items);
    }

    public void clear() {
        models.clear();
    }

    /**
     * notifyDataSetChanged throws IllegalStateException during layout or scroll; the error is
     * reported and the notification is posted to run afterwards.
     */
    public void notifyDataChanged() {
        try {
            notifyDataSetChanged();
        } catch (IllegalStateException e) {
            ErrorLogger.reportDebug(e);
            new Handler(Looper.getMainLooper()).post(this::notifyDataChanged);
        }
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        AdapterModel model = models.get(position);
        int modelType = model instanceof MultiType ? ((MultiType) model).type() : -1;
        return factory.getItemType(model.getClass(), modelType);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.createHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        AdapterModel model = models.get(position);
        ExposureFacade.onDataBind(holder.itemView, holder.bindExposureTrack(model, position, new ExposureTrack()));
        holder.t = model;
        holder.bindVM(model, position, this);
        if (holderEventListener != null) {
            holderEventListener.onHolderBound(holder, position);
        }
    }

    /**
     * An action sent by a holder: the action listener gets onAction (no parameter) or onAfterAction
     * (with one), then the after-action and holder-event listeners are told.
     */
    public void onHolderAction(BaseHolder holder, int position, int actionType, Object param, boolean hasParam) {
        if (actionListener != null) {
            if (hasParam) {
                actionListener.onAfterAction(holder, position, actionType, param);
            } else {
                actionListener.onAction(holder, position, actionType);
            }
        }
        if (afterActionListener != null) {
            afterActionListener.onAfterAction(holder, position, actionType, param);
        }
        if (holderEventListener != null) {
            holderEventListener.onHolderClick(holder, position, actionType);
            holderEventListener.onItemChildClick(holder, position, actionType);
        }
    }
}
