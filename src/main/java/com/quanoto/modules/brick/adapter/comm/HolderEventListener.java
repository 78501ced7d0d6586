package com.quanoto.modules.brick.adapter.comm;

/**
 * Holder events of a BrickAdapter. Override the ones needed: onHolderBound comes after each bind;
 * an action a holder sends comes to both onHolderClick and onItemChildClick, with its action type.
 * The adapter sends nothing to onItemClick.
 */
public class HolderEventListener {

    public void onHolderBound(BaseHolder holder, int position) {
    }

    public void onHolderClick(BaseHolder holder, int position, int data) {
    }

    public void onItemClick(BaseHolder holder, int position) {
    }

    public void onItemChildClick(BaseHolder holder, int position, int clickType) {
    }
}
