package com.quanoto.core.async;

public interface Lifeful {
    /**
     * When this is false, the Lifeful wrappers skip their callback.
     */
    boolean isAlive();
}
