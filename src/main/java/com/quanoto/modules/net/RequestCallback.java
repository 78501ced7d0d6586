/*
 * Handles the OkHttp response for a NetRequest sent by RequestEngine. First, the status code and
 * headers are offered to the flow-control component of YiuPinSecurity. If that component takes
 * them, the outcome arrives later through FlowCleanListener; otherwise complete runs at once with
 * a null result. On success the body is parsed by the engine and, when caching is enabled, stored
 * in the disk cache. On a failed status, 401 and 403 trigger session handling before the failure
 * callback gets a composed message.
 */
package com.quanoto.modules.net;

import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.quanoto.modules.net.monitor.NetMonitorModel;

import app.lorbeto.CommonUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.base.security.YiuPinSecurity;
import app.share.ErrorLogger;
import app.track.DefaultTrackHandler;
import app.util.DebugLog;
import preference.DiskCacheManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.internal.cache.DiskLruCache;
import okio.Buffer;
import okio.Sink;

import kotlin.jvm.internal.Intrinsics;

public final class RequestCallback extends BaseCallback {
   public final NetRequest request;
   public final RequestEngine manager;

   @Override
   public final void handleResponse(Call call, Response response) {
      YiuPinSecurity flowManager = YiuPinSecurity.getInstance();
      YiuPinSecurity.FlowCleanListener listener = new YiuPinSecurity.FlowCleanListener() {
         // Failures during flow-control processing go through the same engine failure path as
         // transport errors.
         public final void fail(Exception e, String message) {
            RequestEngine.handleFailure(RequestCallback.this.manager, RequestCallback.this.request, call, e, message);
         }

         // result is whatever the flow-control component handed back, or null when it was skipped;
         // it is read only on the failed-status path.
         public final void complete(Object result) {
            RequestEngine engine = RequestCallback.this.manager;
            NetRequest request = RequestCallback.this.request;
            ResponseParser parser = request.parser;
            if(parser != null) {
               // Gives the parser the call so that fillParseError can log the request URL.
               parser.call = call;
            }

            NetMonitorModel model = RequestEngine.getCallMonitorModel(call);
            if(response.isSuccessful()) {
               String body;
               try {
                  // The body can be read only once. A read failure leaves body null: parseResponse
                  // still receives it, but the cache step is skipped.
                  body = response.body().string();
               } catch (IOException e) {
                  e.printStackTrace();
                  body = null;
               }

               engine.parseResponse(request, body, false, model);
               // The body is written regardless of what parseResponse made of it.
               if(request.cacheEnabled && body != null) {
                  String cacheKey = request.cacheKey;
                  DiskCacheManager cacheManager = DiskCacheManager.getInstance();
                  ByteArrayInputStream stream = new ByteArrayInputStream(body.getBytes());
                  // Without a key nothing is cached; the return leaves only complete, after the
                  // response has already been parsed.
                  if(TextUtils.isEmpty(cacheKey)) {
                     DebugLog.traceEvent("addCache --> file name is empty or inputstream is null");
                     return;
                  }

                  Sink sink = null;
                  Buffer buffer = null;
                  DiskLruCache.Editor editor = null;
                  try {
                     // The entry is named by CommonUtils.hashCodeString of the key. edit returns
                     // null while another editor holds the same entry.
                     editor = cacheManager.cache.edit(CommonUtils.hashCodeString(cacheKey));
                     if(editor == null) {
                        DebugLog.traceEvent("addCache --> editor is null");
                        return;
                     }

                     // Index 0 is the single value slot written for this entry.
                     sink = editor.newSink(0);
                     buffer = new Buffer();
                     buffer.readFrom(stream);
                     sink.write(buffer, buffer.size());
                     sink.flush();
                     // commit publishes the entry, and the cache-wide flush writes its journal to
                     // disk.
                     editor.commit();
                     cacheManager.cache.flush();
                     DebugLog.traceEvent("addCache --> add cache success");
                  } catch (Exception e) {
                     // On any exception the partial edit is aborted, so no half-written entry
                     // remains.
                     try {
                        ErrorLogger.logException(e);
                     } finally {
                        UrlUtils.closeQuietly(buffer);
                        UrlUtils.closeQuietly(sink);
                        if(editor != null) {
                           try {
                              editor.abort();
                           } catch (Exception ignored) {
                           }
                        }
                     }
                     DebugLog.traceEvent("addCache --> add cache fail");
                     return;
                  } catch (Throwable t) {
                     UrlUtils.closeQuietly(buffer);
                     UrlUtils.closeQuietly(sink);
                     throw t;
                  }

                  UrlUtils.closeQuietly(buffer);
                  UrlUtils.closeQuietly(sink);
               }
            } else {
               // A 401 logs the user out, but only when the call's request URL can be read.
               if(401 == response.code()) {
                  String url;
                  if(call != null && call.request() != null && call.request().url() != null) {
                     url = call.request().url().toString();
                  } else {
                     url = null;
                  }

                  if(url != null) {
                     engine.service.logout(null);
                  }
               } else if(403 == response.code() && DefaultTrackHandler.enabled) {
                  String url = request.url;
                  if(!TextUtils.isEmpty(url) && url.contains(NetUrls.baseHost)) {
                     engine.service.accountFreeze("\u8d26\u53f7\u88ab\u51bb\u7ed3\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                  }
               }

               // Example: a 500 with reason Internal Server Error yields the engine's
               // connect-error text, then a line code:500 and a line errorMsg:Internal Server
               // Error.
               String message = RequestEngine.NETWORK_CONNECT_ERROR_MSG + "\ncode:" + response.code() + "\nerrorMsg:" + response.message();
               Intrinsics.checkNotNullParameter(message, "message");
               if(model != null) {
                  model.setMsg(message);
               }

               // If the flow-control result is the marker string do_not_show_msg, the caller gets
               // an empty message, while the monitor record keeps the full one.
               String shownMessage = "do_not_show_msg".equals(result) ? "" : message;
               engine.callFailure(response.code(), shownMessage, result, request.callback);
               // After the callback, the failed call is recorded with its method and its monitor
               // record is reported.
               ReqConfig.addCallRecord(call, request.method);
               com.taobao.analysis.flow.FlowUtils.reportApiStat(model);
            }
         }
      };
      int code = response.code();
      // Headers are converted to a map up front because the flow-control check takes a map.
      HashMap<String, String> headers = (HashMap)RequestEngine.headersToMap(response);

      try {
         IFCComponent component = flowManager.ifcComponent;
         // When the component claims the response, FlowCleanCallback later relays the outcome to
         // listener.
         if(component != null && component.needFCProcessOrNot(code, headers, IFCComponent.ResponseHeaderType.KVO)) {
            flowManager.ifcComponent.processFCContent(code, headers, new YiuPinSecurity.FlowCleanCallback(flowManager, listener), IFCComponent.ResponseHeaderType.KVO);
         } else {
            listener.complete((Object)null);
         }
      } catch (SecException e) {
         e.printStackTrace();
         // A security exception from the check fails the request through the same path as onError.
         RequestEngine.handleFailure(this.manager, this.request, call, e, (String)null);
      }
   }

   @Override
   public final void onError(Call call, Exception e) {
      // Both transport failures and exceptions thrown by handleResponse end up in the engine's
      // shared failure handling.
      RequestEngine.handleFailure(this.manager, this.request, call, e, (String)null);
   }

   public RequestCallback(RequestEngine manager, NetRequest request) {
      this.manager = manager;
      this.request = request;
   }
}
