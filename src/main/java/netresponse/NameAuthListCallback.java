/*
 * Relays a request engine's answer for the name-auth list to a Callbacks.Callback2 listener,
 * passing the parsed result on unchanged.
 */
package netresponse;

import androidx.annotation.Nullable;

import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.net.RequestEngine;

import app.ui.callback.Callbacks;

/**
 * Hands the parsed name-auth list, or the failure's code and message, to the listener.
 */
public final class NameAuthListCallback implements RequestEngine.Callback2<NameAuthList> {
    public final Callbacks.Callback2 listener;

    public NameAuthListCallback(Callbacks.Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(NameAuthList result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(int errorCode, String reason, @Nullable Object data) {
        // Any failure data the engine supplies is dropped here; the listener sees only the code
        // and the reason.
        listener.onFail(errorCode, reason);
    }
}
