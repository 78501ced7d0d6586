package plugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a plugin call: named values sent to the page as JSON.
 */
public class PluginResponse {
    private final JSONObject data = new JSONObject();

    public void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON value: " + key, e);
        }
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
