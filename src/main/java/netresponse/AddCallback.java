package netresponse;

import androidx.annotation.Nullable;

import com.quanoto.modules.net.RequestEngine;

import org.json.JSONObject;

import app.ui.callback.Callbacks;

/**
 * Hands the name-auth add result on; a failure goes to onFailJson with the JSON
 * the engine passed along, or null.
 */
public final class AddCallback implements RequestEngine.Callback2<Object> {
    public final Callbacks.JsonCallback listener;

    public AddCallback(Callbacks.JsonCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(int errorCode, String reason, @Nullable Object data) {
        listener.onFailJson(errorCode, reason, data instanceof JSONObject ? (JSONObject) data : null);
    }
}
