package com.quanoto.modules.brick.adapter.comm;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.util.List;

/**
 * The BrickAdapter that pages create, from the holder types of an AdapterConfig.
 */
public class BrickAdapter3 extends BrickAdapter {

    public BrickAdapter3(HolderTypeFactory factory) {
        super(factory);
    }

    /**
     * Starts with the given rows.
     */
    public BrickAdapter3(List<? extends AdapterModel> models, HolderTypeFactory factory) {
        super(factory);
        if (models != null) {
            this.models.addAll(models);
        }
    }
}
