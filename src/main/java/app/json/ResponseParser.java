/*
 * Parses a JSON reply envelope and keeps its data object and a success flag on the instance. parse
 * needs string fields api and v, an array ret and an object data. It hands ret to parseResult,
 * which turns entries shaped KEY::VALUE into pairs and sets success from them. Any JSONException
 * is printed and leaves success false, and parse returns this for chaining.
 */
package app.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {

    public JSONObject data;
    public boolean success;

    public final ResponseParser parse(String jsonStr) {
        success = false;
        try {
            JSONObject responseObj = new JSONObject(jsonStr);
            String apiVersion = responseObj.getString("api");
            String dataVersion = responseObj.getString("v");
            JSONArray resultArray = responseObj.getJSONArray("ret");
            parseResult(resultArray);
            // Read after ret, so a missing data object throws here and the catch resets a success
            // already set by parseResult; data keeps any earlier value when parsing fails.
            data = responseObj.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
        }
        return this;
    }

    public final void parseResult(JSONArray arr) throws JSONException {
        if (arr == null) return;

        int length = arr.length();
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();

        for (int i = 0; i < length; i++) {
            String s = arr.getString(i);
            // Splits at the first ::, so "FAIL::a::b" gives key FAIL and value "a::b"; entries
            // without :: are skipped.
            int sep = s.indexOf("::");
            if (sep >= 0) {
                Map<String, String> m = new HashMap<String, String>();
                m.put("KEY", s.substring(0, sep));
                m.put("VALUE", s.substring(sep + 2));
                resultList.add(m);
            }
        }

        // 根据 ret 中的条目数判断结果
        if (resultList.size() == 1) {
            Map<String, String> m = resultList.get(0);
            if ("SUCCESS".equals(m.get("KEY"))) {
                success = true;
            } else {
                success = false;
            }
            String key = m.get("KEY");
            String value = m.get("VALUE");
        } else if (resultList.size() == 2) {
            Map<String, String> m1 = resultList.get(0);
            Map<String, String> m2 = resultList.get(1);
            if ("FAIL".equals(m1.get("KEY")) && "ERR_CODE".equals(m2.get("KEY"))) {
                success = false;
                String err_code = m2.get("VALUE");
                String err_msg = m1.get("VALUE");
            } else {
                success = false;
                String err_code = m2.get("KEY");
                String err_msg = m2.get("VALUE");
            }
        }
    }

}
