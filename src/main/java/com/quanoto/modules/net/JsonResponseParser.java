/*
 * Parses a response body into a JSONObject. An empty or null body yields null, and invalid JSON is
 * logged and then rethrown to the caller.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import app.share.ErrorLogger;

import org.json.JSONObject;

public final class JsonResponseParser extends SimpleResponseParser {
   @Override
   public final Object parseBody(String body) throws Exception {
      JSONObject result = null;
      if(!TextUtils.isEmpty(body)) {
         try {
            result = new JSONObject(body);
         } catch (Exception e) {
            ErrorLogger.logException(e);
            throw e;
         }
      }

      return result;
   }
}
