/*
 * Bridges the engine's Callback2 to a Callbacks.Callback2 of JSONObject. Success casts the parsed
 * data to JSONObject and failure forwards code and message. A null callback makes both no-ops.
 */
package app.address;

import com.quanoto.modules.net.QuanotoRequestEngine;

import app.ui.callback.Callbacks;

import org.json.JSONObject;

public final class CallbackAdapter implements QuanotoRequestEngine.Callback2 {
    public final Callbacks.Callback2<JSONObject> callback;

    @Override
    public void onFailure(int code, String errorMsg, Object data) {
        Callbacks.Callback2<JSONObject> cb = callback;
        if (cb != null) {
            cb.onFail(code, errorMsg);
        }
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        Callbacks.Callback2<JSONObject> cb = callback;
        if (cb != null) {
            cb.onSuccess(json);
        }
    }

    public CallbackAdapter(Callbacks.Callback2<JSONObject> callback) {
        this.callback = callback;
    }
}
