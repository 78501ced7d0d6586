/*
 * Passes a network outcome to a UI data callback: the failure code and message, or the parsed
 * payload as a String.
 */
package com.allania.star.search.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

public class ShadeCallback implements QuanotoRequestEngine.OnResponseListener {
   public final BaseManager.UIDataCallBack callBack;

   public ShadeCallback(BaseManager.UIDataCallBack callBack) {
      this.callBack = callBack;
   }

   public void onResponseFailure(int errCode, String errMsg, Object ext) {
      this.callBack.onFail(errCode, errMsg);
   }

   public void onResponseSuccess(Object data) {
      // A non-String payload throws ClassCastException here.
      String string = (String)data;
      this.callBack.onSuccess(string);
   }
}
