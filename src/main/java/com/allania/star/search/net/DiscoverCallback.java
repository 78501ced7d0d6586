/*
 * Relays network outcomes to a UI data callback, forwarding the failure code and message, or the
 * success payload as a list of strings.
 */
package com.allania.star.search.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;

import java.util.List;

public class DiscoverCallback implements QuanotoRequestEngine.OnResponseListener {
   public final BaseManager.UIDataCallBack callBack;

   public DiscoverCallback(BaseManager.UIDataCallBack callBack) {
      this.callBack = callBack;
   }

   public void onResponseFailure(int errCode, String errMsg, Object e) {
      this.callBack.onFail(errCode, errMsg);
   }

   public void onResponseSuccess(Object data) {
      // A payload that is not a List throws ClassCastException.
      List<String> listData = (List)data;
      this.callBack.onSuccess(listData);
   }
}
