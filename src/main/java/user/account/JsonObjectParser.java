package user.account;

import android.text.TextUtils;

import com.quanoto.modules.net.JsonResponseParser2;

import org.json.JSONObject;

/**
 * An empty or null body gives null. A non-empty body that is not a JSON object throws
 * JSONException.
 */
public final class JsonObjectParser extends JsonResponseParser2 {
    @Override
    public final Object parseBody(String body) throws Exception {
        return TextUtils.isEmpty(body) ? null : new JSONObject(body);
    }
}
