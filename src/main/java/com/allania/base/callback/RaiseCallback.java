package com.allania.base.callback;

/**
 * Told when a raise-price step has completed.
 */
public interface RaiseCallback {
    void onComplete();
}
