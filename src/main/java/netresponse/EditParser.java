package netresponse;

import com.quanoto.modules.net.SimpleResponseParser;

import org.json.JSONObject;

/**
 * Reads the body of the name-auth edit response as a JSON object.
 */
public final class EditParser extends SimpleResponseParser<Object> {
    @Override
    public Object parseBody(String bodyJson) throws Exception {
        return new JSONObject(bodyJson);
    }
}
