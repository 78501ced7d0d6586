/*
 * Adapts OkHttp's Callback into a two-method contract. Transport failures and any exception thrown
 * by handleResponse both reach onError. Before handleResponse runs, every Set-Cookie header of the
 * response is passed to CookieCache.
 */
package com.quanoto.modules.net;

import java.io.IOException;
import java.util.List;

import app.collection.CollectionUtils;
import app.net.cookie.CookieCache;
import app.share.ErrorLogger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallback implements Callback {
   @Override
   public final void onFailure(Call call, IOException e) {
      this.onError(call, e);
   }

   public abstract void onError(Call call, Exception e);

   public abstract void handleResponse(Call call, Response response) throws Exception;

   @Override
   public final void onResponse(Call call, Response response) throws IOException {
      try {
         List<String> cookies = response.headers("Set-Cookie");
         if(!CollectionUtils.isEmpty(cookies)) {
            for(String cookie : cookies) {
               CookieCache.loadCookies(cookie);
            }
         }
      } catch (Exception e) {
         // Cookie errors are logged and swallowed, so a bad header never stops handleResponse from
         // running.
         ErrorLogger.logException(e);
      }

      try {
         this.handleResponse(call, response);
      } catch (Exception e) {
         this.onError(call, e);
         e.printStackTrace();
      } finally {
         // Runs after success or error, so subclasses must finish reading the body inside
         // handleResponse.
         response.close();
      }
   }
}
