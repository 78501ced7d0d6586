/*
 * Adapts a network request callback to a Callbacks.Callback2 for requests whose result is an
 * org.json JSONObject. The success value is cast and forwarded, and a failure forwards only its
 * code and message. A null callback turns both into no-ops, though a result of the wrong type
 * still throws at the cast.
 */
package user.account;

import com.quanoto.modules.net.QuanotoRequestEngine;

import app.ui.callback.Callbacks;

import org.json.JSONObject;

public final class JsonObjectCallback implements QuanotoRequestEngine.RequestCallback {
    public final Callbacks.Callback2 callback;

    public JsonObjectCallback(Callbacks.Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        if (this.callback != null) {
            this.callback.onSuccess(jsonObject);
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage, Object result) {
        if (this.callback != null) {
            this.callback.onFail(errorCode, errorMessage);
        }
    }
}
