/*
 * Parses a JSON response body into the strings of its "discover" array, falling back to an empty
 * list.
 */
package com.allania.star.search.net;

import com.quanoto.base.util.json.JSON;
import com.quanoto.modules.net.QuanotoSimpleParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoverParser extends QuanotoSimpleParser {
   public Object onSimpleParse(String data) throws Exception {
      JSONObject jsonObject = new JSONObject(data);
      if (!jsonObject.isNull("discover")) {
         JSONArray discoverArray = jsonObject.getJSONArray("discover");
         if (discoverArray != null && discoverArray.length() > 0) {
            return JSON.parseArray(discoverArray.toString(), String.class);
         }
      }

      // Absent, JSON-null or empty "discover" arrays all end here, giving an empty list instead of
      // null.
      return new ArrayList();
   }
}
