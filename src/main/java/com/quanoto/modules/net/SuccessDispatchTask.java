/*
 * Success counterpart of ResultDispatchTask. run gives a ResponseCallback handleSuccess with data
 * and fromCache, and any other Callback2 onSuccess with data only, so plain listeners never see
 * fromCache.
 */
package com.quanoto.modules.net;

public final class SuccessDispatchTask implements Runnable {
   public final RequestEngine.Callback2 listener;
   public final boolean fromCache;
   public final Object data;

   @Override
   public final void run() {
      RequestEngine.Callback2 listener = this.listener;
      Object data = this.data;
      boolean fromCache = this.fromCache;
      if(listener instanceof RequestEngine.ResponseCallback) {
         ((RequestEngine.ResponseCallback)listener).handleSuccess(data, fromCache);
      } else {
         listener.onSuccess(data);
      }
   }

   public SuccessDispatchTask(RequestEngine.Callback2 listener, Object data, boolean fromCache) {
      this.listener = listener;
      this.data = data;
      this.fromCache = fromCache;
   }
}
