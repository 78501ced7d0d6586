package com.quanoto.modules.net;

import org.json.JSONObject;

@Deprecated
public final class LegacyHttpClient {
   public final void execute(NetRequest<?> request) {
      new QuanotoRequestEngine().send(request);
   }

   public interface ResultCallback {
      void onFailure(int code, String message);

      void onSuccess(JSONObject json);
   }
}
