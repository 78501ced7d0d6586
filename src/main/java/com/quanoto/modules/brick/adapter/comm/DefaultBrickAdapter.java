package com.quanoto.modules.brick.adapter.comm;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.util.List;

/**
 * The BrickAdapter that pages create, from the holder types of an AdapterConfig.
 */
public class DefaultBrickAdapter extends BrickAdapter {

    public DefaultBrickAdapter(HolderTypeFactory factory) {
        super(factory);
    }

    /**
     * Starts with the given rows.
     */
    public DefaultBrickAdapter(List<? extends AdapterModel> models, HolderTypeFactory factory) {
        super(factory);
        if (models != null) {
            this.models.addAll(models);
        }
    }
}
