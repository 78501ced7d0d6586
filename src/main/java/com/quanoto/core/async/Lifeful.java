package com.quanoto.core.async;

import app.task.callback.Liveness;

/**
 * The same liveness check as app.task.callback.Liveness, so owners of either kind pass for both.
 */
public interface Lifeful extends Liveness {
    /**
     * When this is false, the Lifeful wrappers skip their callback.
     */
    boolean isAlive();
}
