package com.allania.star.goodsdetail.modules.detail.request;

import androidx.annotation.Nullable;

import com.quanoto.modules.net.RequestEngine;

import app.ui.callback.Callbacks;

/**
 * Hands a goods detail request's result to a Callbacks.Callback2: the parsed data, or the code and
 * message of a failure.
 */
public final class ApiCallback<T> implements RequestEngine.Callback2<T> {
    public final Callbacks.Callback2<T> listener;

    public ApiCallback(Callbacks.Callback2<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(int errorCode, String reason, @Nullable Object loadFromCache) {
        listener.onFail(errorCode, reason);
    }
}
