package netresponse;

import com.quanoto.modules.authentication.model.NameAuthList;
import com.quanoto.modules.net.SimpleResponseParser;

import app.json2.JsonParser;

/**
 * Reads the body of the name-auth list response into a NameAuthList.
 */
public final class NameAuthListParser extends SimpleResponseParser<NameAuthList> {
    @Override
    public NameAuthList parseBody(String bodyJson) throws Exception {
        return JsonParser.parseObject(bodyJson, NameAuthList.class);
    }
}
