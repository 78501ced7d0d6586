/*
 * Parses a response body into a JSONObject, throwing when it is not a JSON object.
 */
package app.address;

import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

public final class JsonResponseParser extends SimpleResponseParser {
    @Override
    public Object parseBody(String body) throws Exception {
        return new JSONObject(body);
    }
}
