package com.allania.star.config.yiupin.permission;

import android.content.Context;

import kotlinx.coroutines.f0_2;

import permission.PermissionTarget;

public final class PermissionController implements PermissionTarget {

    public PermissionDescriptions topLayer;

    /**
     * Does nothing if show was never called.
     */
    public final void close() {
        PermissionDescriptions topLayer = this.topLayer;
        if (topLayer != null) {
            f0_2.E(new PermissionTopLayer$close$1(topLayer));
        }
    }

    /**
     * The top layer is created on the first show and kept. A later show, even after close, reuses
     * the same instance.
     */
    public final void show(Context context, String[] permissions) {
        if (this.topLayer == null) {
            this.topLayer = new PermissionDescriptions();
        }
        PermissionDescriptions topLayer = this.topLayer;
        f0_2.E(new PermissionTopLayer$show$1(topLayer, context, permissions));
    }
}
