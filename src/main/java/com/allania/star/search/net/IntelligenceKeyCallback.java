/*
 * Forwards network responses to a UI data callback: failures pass code and message, dropping the
 * extra error object; successes pass the parsed SearchIntelligenceKeyType list.
 */
package com.allania.star.search.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.search.model.SearchIntelligenceKeyType;

import java.util.List;

public class IntelligenceKeyCallback implements QuanotoRequestEngine.OnResponseListener {
   public final BaseManager.UIDataCallBack callBack;

   public IntelligenceKeyCallback(BaseManager.UIDataCallBack callBack) {
      this.callBack = callBack;
   }

   public void onResponseFailure(int errCode, String errMsg, Object errData) {
      this.callBack.onFail(errCode, errMsg);
   }

   public void onResponseSuccess(Object data) {
      // Throws ClassCastException if the payload is not a List.
      List<SearchIntelligenceKeyType> datas = (List)data;
      this.callBack.onSuccess(datas);
   }
}
