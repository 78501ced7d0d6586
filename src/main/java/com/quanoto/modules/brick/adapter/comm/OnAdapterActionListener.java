package com.quanoto.modules.brick.adapter.comm;

/**
 * Receives the actions that holders send through BrickAdapter: onAction for an action without a
 * parameter, onAfterAction for one with a parameter.
 */
public interface OnAdapterActionListener {

    void onAction(BaseHolder holder, int position, int actionType);

    void onAfterAction(BaseHolder holder, int position, int actionType, Object param);
}
