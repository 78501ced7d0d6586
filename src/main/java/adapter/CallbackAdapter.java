/*
 * Bridges a RequestEngine listener to a Callbacks.Callback2 by passing each success or failure
 * straight through to it.
 */
package adapter;

import app.ui.callback.Callbacks;

import com.allania.star.personalcenter.modules.personal.net.model.ApiResponsePersonalCenter;
import com.quanoto.modules.net.RequestEngine;

/**
 * Adapts a RequestEngine listener to the Callback2 of the shop-owner status refresh.
 */
public final class CallbackAdapter implements RequestEngine.Callback2<ApiResponsePersonalCenter> {
    /**
     * Every result this adapter receives is forwarded to this callback.
     */
    public final Callbacks.Callback2<ApiResponsePersonalCenter> callback;

    public CallbackAdapter(Callbacks.Callback2<ApiResponsePersonalCenter> callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(ApiResponsePersonalCenter data) {
        this.callback.onSuccess(data);
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        // Callback2.onFail takes only a code and a message, so the failure's data object is not
        // passed on.
        this.callback.onFail(code, message);
    }
}
