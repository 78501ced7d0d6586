/*
 * Reads the result array of a JSON response body into SearchIntelligenceKeyType objects through
 * JsonParser.parseList.
 */
package app.search;

import com.quanoto.modules.net.SimpleResponseParser;
import com.allania.star.search.model.SearchIntelligenceKeyType;

import java.util.ArrayList;
import java.util.List;

import app.json2.JsonParser;
import org.json.JSONArray;
import org.json.JSONObject;

public final class IntelligenceKeyParser extends SimpleResponseParser<List<SearchIntelligenceKeyType>> {
    @Override
    public List<SearchIntelligenceKeyType> parseBody(String body) throws Exception {
        JSONObject jsonObject = new JSONObject(body);
        // A missing or null result, or an empty array, returns a new empty list; a malformed body
        // or a non-array value throws out of parseBody.
        if (!jsonObject.isNull("result")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            if (jsonArray != null && jsonArray.length() > 0) {
                return JsonParser.parseList(jsonArray.toString(), SearchIntelligenceKeyType.class);
            }
        }
        return new ArrayList<>();
    }
}
