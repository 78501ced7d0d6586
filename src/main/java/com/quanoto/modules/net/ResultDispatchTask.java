/*
 * Carries one failure result to a Callback2 as a Runnable. A ResponseCallback gets handleError
 * with the fromCache flag; any other Callback2 gets onFailure with code, message and data.
 */
package com.quanoto.modules.net;

public final class ResultDispatchTask implements Runnable {
   public final String message;
   public final RequestEngine.Callback2 listener;
   public final Object data;
   public final int code;
   /**
    * Passed only to ResponseCallback listeners; plain Callback2 listeners never see it.
    */
   public final boolean fromCache;

   @Override
   public final void run() {
      RequestEngine.Callback2 listener = this.listener;
      int code = this.code;
      String message = this.message;
      Object data = this.data;
      boolean fromCache = this.fromCache;
      if(listener instanceof RequestEngine.ResponseCallback) {
         ((RequestEngine.ResponseCallback)listener).handleError(code, message, data, fromCache);
      } else {
         listener.onFailure(code, message, data);
      }
   }

   public ResultDispatchTask(RequestEngine.Callback2 listener, int code, String message, Object data, boolean fromCache) {
      this.listener = listener;
      this.code = code;
      this.message = message;
      this.data = data;
      this.fromCache = fromCache;
   }
}
