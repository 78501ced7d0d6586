package com.quanoto.modules.order.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

/**
 * A divider row of the order detail list: its height in pixels, colour resource (0 for the
 * default) and top padding.
 */
public class DivideLineModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    public int height;
    public int colorId;
    public int topPadding;
}
