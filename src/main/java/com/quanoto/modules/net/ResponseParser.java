/*
 * Base for parsers that turn a response body into a QuanotoResponse. RequestCallback sets call
 * before parsing, so error logging can name the request URL.
 */
package com.quanoto.modules.net;

import com.quanoto.base.net.QuanotoResponse;

import app.share.ErrorLogger;
import app.text.StringBuilderFactory;
import app.util.DebugLog;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class ResponseParser<T> {
   public Call call;

   public abstract QuanotoResponse<T> parse(String body) throws Exception;

   /**
    * Sets code -90002 and a parse-error message on the given response, logs the exception and the
    * URL, and returns the same object so a subclass can return it directly.
    */
   public final QuanotoResponse fillParseError(QuanotoResponse response, Exception e) {
      ErrorLogger.logException(e);
      response.mCode = -90002;
      response.mMsg = "数据解析错误";
      StringBuilder builder = StringBuilderFactory.create("request parse error url + ");
      Call call = this.call;
      Request request;
      HttpUrl httpUrl;
      String url;
      // Any missing link from call to URL logs null instead of failing.
      if(call != null && (request = call.request()) != null && (httpUrl = request.url()) != null) {
         url = httpUrl.toString();
      } else {
         url = null;
      }

      DebugLog.logError(builder.append(url).append(", errorMsg = ").append(e.toString()).toString());
      return response;
   }
}
