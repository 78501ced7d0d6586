package com.allania.star.search.presenter;

import com.quanoto.modules.brick.component.BaseManager;
import com.allania.star.search.model.SearchResult;

public class SearchPresenter$3 implements BaseManager.UIDataCallBack {
   public final SearchPresenter presenter;

   public SearchPresenter$3(SearchPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * The loading indicator is never touched here. Failures go straight to the view.
    */
   public void onFail(int errorCode, String message) {
      this.presenter.view.onSearchLoadFailed(errorCode, message);
   }

   public void onSuccess(Object obj) {
      SearchResult searchResult = (SearchResult)obj;
      if (searchResult != null) {
         // Passing false means sort tabs are not delivered to the view again.
         this.presenter.applyResult(searchResult, false);
      }
   }
}
