/*
 * Bridges RequestEngine's Callback2 to LegacyHttpClient.ResultCallback. Failures pass on code and
 * message but drop the data object, and successes cast the data to JSONObject. A null
 * ResultCallback turns both methods into no-ops.
 */
package com.quanoto.modules.net;

import org.json.JSONObject;

public final class JsonCallbackAdapter implements RequestEngine.Callback2 {
   public final LegacyHttpClient.ResultCallback callback;
   public final LegacyHttpClient owner;

   @Override
   public final void onFailure(int code, String message, Object data) {
      LegacyHttpClient.ResultCallback callback = this.callback;
      if(callback != null) {
         callback.onFailure(code, message);
      }

   }

   @Override
   public final void onSuccess(Object data) {
      // Throws ClassCastException if the parser produced anything other than a JSONObject; null
      // passes through.
      JSONObject json = (JSONObject)data;
      LegacyHttpClient.ResultCallback callback = this.callback;
      if(callback != null) {
         callback.onSuccess(json);
      }

   }

   public JsonCallbackAdapter(LegacyHttpClient owner, LegacyHttpClient.ResultCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }
}
