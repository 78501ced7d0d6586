/*
 * Owns at most one PermissionTopLayer, creating it the first time show is called and reusing it
 * afterwards. Both show and close wrap the layer in an action object and pass that action to
 * f0_2.E rather than acting on the layer directly.
 */
package com.allania.star.config.yiupin.permission;

import android.content.Context;

import kotlinx.coroutines.f0_2;

import permission.PermissionTarget;

public final class PermissionController implements PermissionTarget {

    public PermissionTopLayer topLayer;

    /**
     * Calling close before any show call does nothing, because no layer exists yet.
     */
    public final void close() {
        PermissionTopLayer topLayer = this.topLayer;
        if (topLayer != null) {
            f0_2.E(new PermissionTopLayerCloseAction(topLayer));
        }
    }

    public final void show(Context context, String[] permissions) {
        // The layer is created lazily and kept, so later show calls reuse the same instance that
        // close acts on.
        if (this.topLayer == null) {
            this.topLayer = new PermissionTopLayer();
        }
        PermissionTopLayer topLayer = this.topLayer;
        f0_2.E(new PermissionTopLayerShowAction(topLayer, context, permissions));
    }
}
