package com.quanoto.modules.order.model;

import com.quanoto.modules.brick.adapter.model.AdapterModel;

import java.io.Serializable;

/**
 * A blank row of the order detail list, height in pixels.
 */
public class OrderEmptyModel implements AdapterModel, Serializable {
    private static final long serialVersionUID = 1L;

    public int height;
}
