package com.quanoto.modules.brick.adapter.model;

/**
 * Marker for "no view class": a holder bound to NullView inflates its layout id instead.
 */
public final class NullView {

    private NullView() {
    }
}
