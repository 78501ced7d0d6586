/*
 * Turns a JSON response body into a list of SearchIntelligenceKeyType objects read from its
 * "result" array.
 */
package com.allania.star.search.net;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.net.QuanotoSimpleParser;
import com.allania.star.search.model.SearchIntelligenceKeyType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntelligenceKeyParser extends QuanotoSimpleParser {
   public Object onSimpleParse(String data) throws Exception {
      JSONObject jsonObject = new JSONObject(data);
      // A missing or JSON-null "result" skips straight to the empty-list fallback; a non-array
      // value makes getJSONArray throw.
      if (!jsonObject.isNull("result")) {
         JSONArray resultArray = jsonObject.getJSONArray("result");
         if (resultArray != null && resultArray.length() > 0) {
            List<SearchIntelligenceKeyType> intelligenceKey = JSON.parseArray(resultArray.toString(), SearchIntelligenceKeyType.class);
            return intelligenceKey;
         }
      }

      // Example: {"result":[]} returns an empty list.
      return new ArrayList();
   }
}
