/*
 * Passes the logistics result straight on to a ResultCallback, with success and failure mapped one
 * to one.
 */
package com.quanoto.modules.order.helper;

import androidx.annotation.Nullable;

import com.quanoto.modules.brick.component.BrickCallbacks;
import com.quanoto.modules.net.RequestEngine;
import com.quanoto.modules.order.model.logistics.Logistics;

/**
 * Hands the answer of the logistics request on to the logistics page.
 */
public final class LogisticsCallback implements RequestEngine.Callback2<Logistics> {
    private final BrickCallbacks.ResultCallback<Logistics> callback;

    public LogisticsCallback(BrickCallbacks.ResultCallback<Logistics> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Logistics result) {
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
        // The loadFromCache argument is dropped, so the page gets only the error code and the
        // reason.
        callback.onFailure(errorCode, reason);
    }
}
