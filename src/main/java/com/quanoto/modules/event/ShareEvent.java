/*
 * Event reporting a share outcome as a boolean result plus a transaction string, both plain fields
 * with accessors.
 */
package com.quanoto.modules.event;

import com.allania.star.facade.common.event.BaseEvent;

public class ShareEvent extends BaseEvent {

    private static final long serialVersionUID = 4199967757672303146L;
    /**
     * Stays false until setResult is called.
     */
    private boolean mResult;
    private String transaction;

    public boolean getResult() {
        return mResult;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setResult(boolean result) {
        mResult = result;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }
}
