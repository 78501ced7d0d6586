package netresponse;

import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.net.LegacyHttpClient;

import org.json.JSONObject;

import app.json2.JsonParser;
import app.ui.callback.Callbacks;

/**
 * Reads the response body of the name-auth default request into a NameAuthList
 * for the listener; failures pass their code and message.
 */
public final class NameAuthDefaultCallback implements LegacyHttpClient.ResultCallback {
    public final Callbacks.Callback2 listener;

    public NameAuthDefaultCallback(Callbacks.Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject json) {
        NameAuthList list = json == null ? null : JsonParser.parseObject(json.toString(), NameAuthList.class);
        listener.onSuccess(list);
    }

    @Override
    public void onFailure(int code, String message) {
        listener.onFail(code, message);
    }
}
