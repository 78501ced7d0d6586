/*
 * Reads the discover array from a JSON response body into a list of strings, falling back to a new
 * empty list.
 */
package app.search;

import com.quanoto.modules.net.SimpleResponseParser;

import java.util.ArrayList;
import java.util.List;

import app.json2.JsonParser;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DiscoverParser extends SimpleResponseParser<List<String>> {
    @Override
    public List<String> parseBody(String body) throws Exception {
        JSONObject jsonObject = new JSONObject(body);
        // isNull covers both a missing key and JSON null; a non-array value makes getJSONArray
        // throw out of parseBody.
        if (!jsonObject.isNull("discover")) {
            JSONArray jsonArray = jsonObject.getJSONArray("discover");
            if (jsonArray != null && jsonArray.length() > 0) {
                return JsonParser.parseList(jsonArray.toString(), String.class);
            }
        }
        return new ArrayList<>();
    }
}
