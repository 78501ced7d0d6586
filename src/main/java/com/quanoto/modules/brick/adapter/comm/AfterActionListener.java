package com.quanoto.modules.brick.adapter.comm;

/**
 * Told after every action a holder sends through BrickAdapter, with its parameter (null if none).
 */
public class AfterActionListener {

    public void onAfterAction(BaseHolder holder, int position, int action, Object result) {
    }
}
