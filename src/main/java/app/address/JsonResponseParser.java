package app.address;

import com.quanoto.modules.net.JsonResponseParser2;

import org.json.JSONObject;

/**
 * The body must be a JSON object. An array or invalid text throws JSONException.
 */
public final class JsonResponseParser extends JsonResponseParser2 {
    @Override
    public Object parseBody(String body) throws Exception {
        return new JSONObject(body);
    }
}
