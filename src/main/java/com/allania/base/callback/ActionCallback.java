package com.allania.base.callback;

/**
 * Told to go on with the action once a step before it (a dialog, a check) is done.
 */
public interface ActionCallback {
    void onAction();
}
