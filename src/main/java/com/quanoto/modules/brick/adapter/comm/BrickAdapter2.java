package com.quanoto.modules.brick.adapter.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.util.List;

/**
 * A ListView adapter over the holders of an AdapterConfig. Rows are made and bound by a
 * BrickAdapter over the same models, so holders see the adapter they are written for; a row's view
 * keeps its holder and is reused for rows of the same type.
 */
public class BrickAdapter2 extends BaseAdapter {

    private final AdapterConfig config;
    private final DefaultBrickAdapter brickAdapter;
    public final List<AdapterModel> models;
    public Context context;

    public BrickAdapter2(AdapterConfig config) {
        this.config = config;
        this.brickAdapter = new DefaultBrickAdapter(config);
        this.models = brickAdapter.models;
    }

    public void addModel(AdapterModel model) {
        models.add(model);
    }

    public void addModels(List<? extends AdapterModel> items) {
        if (items != null) {
            models.addAll(items);
        }
    }

    public AdapterModel getModelAt(int position) {
        return models.get(position);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return getModelAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, config.getTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        return brickAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object tag = convertView == null ? null : convertView.getTag();
        BaseHolder holder = tag instanceof BaseHolder ? (BaseHolder) tag : null;
        if (holder == null || holder.getItemViewType() != getItemViewType(position)) {
            holder = brickAdapter.createViewHolder(parent, getItemViewType(position));
            holder.itemView.setTag(holder);
        }
        brickAdapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
