/*
 * Reads the "code" field from a JSON object body, giving an empty string when the field is absent
 * or JSON null. A body that isn't a JSON object throws.
 */
package user.account;

import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

public final class InviteCodeParser extends SimpleResponseParser {
    @Override
    public final Object parseBody(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        return !json.isNull("code") ? json.optString("code") : "";
    }
}
