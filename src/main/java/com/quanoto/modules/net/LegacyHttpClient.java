/*
 * Legacy entry point that hands each NetRequest to a newly created RequestEngine, a fresh one per
 * call, for enqueueing.
 */
package com.quanoto.modules.net;

import org.json.JSONObject;

@Deprecated
public final class LegacyHttpClient {
   public final void execute(NetRequest<?> request) {
      new RequestEngine().enqueueRequest(request);
   }

   public interface ResultCallback {
      void onFailure(int code, String message);

      void onSuccess(JSONObject json);
   }
}
