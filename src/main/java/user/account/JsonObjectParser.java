/*
 * Parses a body into an org.json JSONObject, returning null for null or empty text. Malformed or
 * non-object text throws a JSONException.
 */
package user.account;

import android.text.TextUtils;

import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

public final class JsonObjectParser extends SimpleResponseParser {
    @Override
    public final Object parseBody(String body) throws Exception {
        return TextUtils.isEmpty(body) ? null : new JSONObject(body);
    }
}
