/* Stand-in for android.taobao.windvane.jsbridge.WVResult (WindVane web container, not served to this build): the data a plugin hands back to JS. */
package android.taobao.windvane.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class WVResult {
    public JSONObject b = new JSONObject();

    public void addData(String key, String value) {
        try {
            b.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public String toJsonString() { return b.toString(); }
}
