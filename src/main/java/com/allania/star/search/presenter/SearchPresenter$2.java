package com.allania.star.search.presenter;

import com.quanoto.modules.brick.component.BaseManager;
import com.allania.star.search.model.SearchResult;

public class SearchPresenter$2 implements BaseManager.UIDataCallBack {
   public final SearchPresenter presenter;

   public SearchPresenter$2(SearchPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * Loading is hidden on both paths, unlike the initial search failure, which shows the
    * no-network view instead.
    */
   public void onFail(int errorCode, String message) {
      this.presenter.view.hideLoading();
      this.presenter.view.onSearchLoadFailed(errorCode, message);
   }

   public void onSuccess(Object obj) {
      SearchResult searchResult = (SearchResult)obj;
      this.presenter.view.hideLoading();
      if (searchResult != null) {
         // Passing false means sort tabs are not delivered to the view again for this response.
         this.presenter.applyResult(searchResult, false);
      }
   }
}
