/*
 * Relays a search request's outcome to a UI data callback: failures pass code and message,
 * successes pass the parsed SearchResult.
 */
package com.allania.star.search.net;

import com.quanoto.modules.brick.component.BaseManager;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.allania.star.search.model.SearchResult;

public class SearchResultCallback implements QuanotoRequestEngine.OnResponseListener {
   public final BaseManager.UIDataCallBack callBack;

   public SearchResultCallback(BaseManager.UIDataCallBack callBack) {
      this.callBack = callBack;
   }

   /**
    * Both callbacks check for null, so a listener built without a callback drops the result.
    */
   public void onResponseFailure(int errCode, String errMsg, Object errData) {
      if (this.callBack != null) {
         this.callBack.onFail(errCode, errMsg);
      }

   }

   public void onResponseSuccess(Object data) {
      // The cast runs before the null check and fails unless the parser produced a SearchResult;
      // null data passes through as null.
      SearchResult result = (SearchResult)data;
      if (this.callBack != null) {
         this.callBack.onSuccess(result);
      }

   }
}
