package com.quanoto.modules.pay.event;

/**
 * Told when the user picks a pay way in the pay way list.
 */
public interface PayWayListener {
    void payWaySelected();
}
