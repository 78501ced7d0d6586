/*
 * Reads the "shade" string from a JSON response body, yielding an empty string when it is absent,
 * JSON-null or empty.
 */
package com.allania.star.search.net;

import android.text.TextUtils;

import com.quanoto.modules.net.QuanotoSimpleParser;

import org.json.JSONObject;

public class ShadeParser extends QuanotoSimpleParser {
   public Object onSimpleParse(String data) throws Exception {
      JSONObject jsonObject = new JSONObject(data);
      String string = "";
      if (!jsonObject.isNull("shade")) {
         // Example: {"shade":"abc"} returns "abc"; a missing key takes the else branch.
         String string2 = jsonObject.optString("shade");
         if (!TextUtils.isEmpty(string2)) {
            string = string2;
         }

         return string;
      } else {
         return "";
      }
   }
}
