package netresponse;

import com.quanoto.modules.net.JsonResponseParser2;

import org.json.JSONObject;

/**
 * Reads the body of the name-auth edit response as a JSON object.
 */
public final class EditParser extends JsonResponseParser2<Object> {
    @Override
    public Object parseBody(String bodyJson) throws Exception {
        return new JSONObject(bodyJson);
    }
}
